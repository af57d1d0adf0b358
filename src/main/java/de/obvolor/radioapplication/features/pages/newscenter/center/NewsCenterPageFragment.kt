/*
 * Shows the news center as a swipe-to-delete list bound to a NewsCenterViewModel. Dependencies are
 * injected in onAttach, the view model is created in onCreate and added as a lifecycle observer,
 * and onViewCreated wires up the adapter, the swipe helper, the divider and the view model's event
 * stream. Each event becomes either a fragment transaction to the news options page, the system
 * notification settings screen, or an external view intent. onDestroyView clears the adapter,
 * which lets the adapter end its holders' lifecycles.
 */
package de.obvolor.radioapplication.features.pages.newscenter.center

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentNewsCenterBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsFragment
import de.obvolor.radioapplication.utils.DividerItemDecoration
import de.obvolor.radioapplication.utils.changeDPToPixels

import javax.inject.Inject

class NewsCenterPageFragment : Fragment() {
    companion object {
        val TAG: String = NewsCenterPageFragment::class.java.name

        fun newInstance() = NewsCenterPageFragment()
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    lateinit var viewModel: NewsCenterViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection has to happen here, before onCreate reads factory. An unset lateinit factory
        // would throw there.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this, factory).get(NewsCenterViewModel::class.java)
        // The view model observes the fragment's own lifecycle, not viewLifecycleOwner.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return DataBindingUtil.inflate<FragmentNewsCenterBinding>(inflater, R.layout.fragment_news_center, container, false)
            .apply {
                viewModel = this@NewsCenterPageFragment.viewModel
                // The binding observes LiveData with the view lifecycle, so updates stop when the
                // view is destroyed.
                lifecycleOwner = viewLifecycleOwner
            }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar is only made visible and given back navigation when this fragment is not
        // nested in a parent fragment.
        if (parentFragment == null) {
            setToolbar()
        }

        requireView().findViewById<RecyclerView>(R.id.page_recyclerview).adapter = NewsCenterPageAdapter(viewModel)

        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is NewsCenterViewModel.Event.ShowNewsOptions -> showNewsOptions()
                is NewsCenterViewModel.Event.OpenNotificationSettings -> openNotificationSettings()
                is NewsCenterViewModel.Event.OpenExternalLink -> navigateToUrlExternal(event.url)
            }
        }

        // This is the same adapter set above, read back so it can be handed to the swipe callback.
        val newsCenterPageAdapter = requireView().findViewById<RecyclerView>(R.id.page_recyclerview).adapter as NewsCenterPageAdapter

        val deleteIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_delete)
        val background = ColorDrawable(
            ContextCompat.getColor(requireContext(), R.color.news_center_color)
        )
        // getDrawable returns a nullable drawable, and deleteIcon is passed on unchanged.
        val swipeToDeleteCallback = SwipeToDelete(newsCenterPageAdapter, deleteIcon, background)
        val itemTouchHelper = ItemTouchHelper(swipeToDeleteCallback)
        itemTouchHelper.attachToRecyclerView(requireView().findViewById<RecyclerView>(R.id.page_recyclerview))

        ContextCompat.getDrawable(requireContext(), R.drawable.ic_list_divider)?.also { drawable ->
            val divider = DividerItemDecoration(drawable, 0, 0, changeDPToPixels(requireContext(), 70))
            requireView().findViewById<RecyclerView>(R.id.page_recyclerview).addItemDecoration(divider)
        }
    }

    override fun onDestroyView() {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
        // Clearing the adapter makes RecyclerView call onDetachedFromRecyclerView, which marks
        // every holder destroyed. This runs before super, while the view still exists.
        requireView().findViewById<RecyclerView>(R.id.page_recyclerview).adapter = null
        super.onDestroyView()
    }

    private fun openNotificationSettings() {
        val intent = Intent()
        // Both branches set the same action. Below API 26 the package is sent as app_package
        // together with app_uid, instead of as EXTRA_APP_PACKAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)
        } else {
            intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            intent.putExtra("app_package", requireContext().packageName)
            intent.putExtra("app_uid", requireContext().applicationInfo.uid)
        }

        startActivity(intent)
    }

    private fun navigateToUrlExternal(url: String) {
        // Strings that URLUtil rejects are dropped without any feedback, and no intent is started
        // for them.
        if (!URLUtil.isValidUrl(url)) {
            return
        }
        Intent(Intent.ACTION_VIEW).also {
            it.data = Uri.parse(url)
            startActivity(it)
        }
    }

    /**
     * When this fragment is nested, the transaction runs on the parent's parentFragmentManager so
     * the options page replaces hostFragment there. The back stack entry is named by this
     * fragment's tag, which may be null.
     */
    private fun showNewsOptions() {
        (parentFragment?.parentFragmentManager ?: parentFragmentManager).beginTransaction()
            .setCustomAnimations(R.anim.enter_fade, R.anim.exit_fade, R.anim.enter_fade, R.anim.exit_fade)
            .replace(de.jalriro.android.rtl890.R.id.hostFragment, NewsOptionsFragment.newInstance(), NewsOptionsFragment.TAG)
            .addToBackStack(tag)
            .commit()
    }

    private fun setToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            visibility = View.VISIBLE
            // Back navigation pops this fragment's manager.
            setNavigationOnClickListener { _ -> parentFragmentManager.popBackStack() }
        }
    }

    /**
     * The component is fetched for a fixed name string. applicationContext must be a
     * RadioApplication, or the cast throws.
     */
    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).getNewsCenterComponent("Mitteilungen").inject(this)
    }
}
