/*
 * Shows the news option switches as a list, driven by a view model built from a factory that is
 * injected when the fragment attaches. The calls must run in order: onAttach injects the factory,
 * onCreate uses it to get NewsOptionsViewModel, and the view callbacks bind that view model to the
 * layout and to a NewsOptionsPageAdapter. onDestroyView then takes the listener and adapter off
 * the view.
 */
package de.obvolor.radioapplication.features.pages.newscenter.options

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentNewsOptionsBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.utils.DividerItemDecoration
import de.obvolor.radioapplication.utils.changeDPToPixels

import javax.inject.Inject

class NewsOptionsFragment : Fragment() {

    companion object {
        val TAG: String = NewsOptionsFragment::class.java.name

        fun newInstance(): NewsOptionsFragment {
            return NewsOptionsFragment()
        }
    }

    /**
     * Set by injectDependencies during onAttach; onCreate reads it, so it is not set before
     * attach.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach, because the component is looked up by title, and getString
        // needs the fragment attached to a context.
        injectDependencies(context)
    }

    lateinit var viewModel: NewsOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        // Scoped to this fragment, so the same view model comes back after a configuration change;
        // registering it as an observer lets it follow this fragment's lifecycle.
        val viewModelProvider = ViewModelProvider(this, factory)
        viewModel =
            viewModelProvider.get(NewsOptionsViewModel::class.java)
        lifecycle.addObserver(viewModel)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding: FragmentNewsOptionsBinding = DataBindingUtil.inflate(inflater,
            R.layout.fragment_news_options, container, false)
        // Using the view's lifecycle stops bound LiveData from updating a view that has already
        // been destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inside a parent fragment the toolbar is left as laid out; standalone, it is made visible
        // and goes back by popping the back stack.
        if (parentFragment == null){
            setToolbar()
        }
        // The layout must contain page_recyclerview; without it the non-null assertion throws.
        view?.findViewById<RecyclerView>(R.id.page_recyclerview)!!.adapter =
            NewsOptionsPageAdapter(viewModel)

        // No divider is added if the drawable cannot be loaded; the last argument is 70 dp
        // converted to pixels for the device's density.
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_list_divider)?. also {
            view?.findViewById<RecyclerView>(R.id.page_recyclerview)!!
                .addItemDecoration(
                    DividerItemDecoration(
                        it,
                        0,
                        0,
                        changeDPToPixels(requireContext(), 70)
                    )
                )
        }
    }

    override fun onDestroyView() {
        view?.findViewById<Toolbar>(R.id.toolbar)?.also {
            it.setNavigationOnClickListener(null)
        }
        (view?.findViewById<RecyclerView>(R.id.page_recyclerview)!!.also {
            // Clearing the adapter triggers NewsOptionsPageAdapter.onDetachedFromRecyclerView,
            // which marks every holder destroyed before the view is torn down.
            it.adapter = null
        })
        super.onDestroyView()
    }

    /**
     * Also used as the key for the injected component, so it is read during onAttach.
     */
    val title: String
        get() = getString(R.string.info_options_title)

    private fun setToolbar() {
        view?.findViewById<Toolbar>(R.id.toolbar)!!.apply {
            visibility = View.VISIBLE
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication)
            .getInfoOptionsComponent(title)
            .inject(this)
    }
}
