/*
 * Shows the settings screen as a RecyclerView bound to SettingsViewModel, which is built from an
 * injected factory and registered as an observer of this fragment's lifecycle. The view model
 * reports user actions as events on settingsEvents. The fragment turns each event into an option
 * dialog, a confirmation dialog, an external browser intent, or a fragment transaction on the
 * hostFragment container. Choices made in the dialogs go back through onOptionSelected or
 * deleteHistory. When the fragment is nested in a parent fragment, navigation runs on the parent's
 * manager and the parent is the fragment that gets hidden.
 */
package de.obvolor.radioapplication.features.pages.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement.SettingsOption
import de.obvolor.domain.model.SoundQuality
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentSettingsPageBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsFragment
import de.obvolor.radioapplication.features.pages.page.PageFragment
import de.obvolor.radioapplication.features.pages.settings.SettingsViewModel.Event
import de.obvolor.radioapplication.features.usercentrics.UsercentricsFragment
import de.obvolor.radioapplication.features.webview.WebViewFragment
import de.obvolor.radioapplication.utils.DividerItemDecoration
import de.obvolor.radioapplication.utils.MultiSelectDialog
import de.obvolor.radioapplication.utils.changeDPToPixels

import javax.inject.Inject

class SettingsPageFragment : Fragment() {

    /**
     * Filled by injectDependencies in onAttach. onCreate reads it, so injection must happen first
     * or the lateinit access throws.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory
    /**
     * Assigned in onCreate. The view callbacks and the dialogs all rely on it having been set
     * before they run.
     */
    lateinit var viewModel: SettingsViewModel

    companion object {
        /**
         * Used as the transaction tag and back stack name when navigateToElement opens a page.
         */
        val TAG: String = SettingsPageFragment::class.java.name

        fun newInstance(): SettingsPageFragment {
            return SettingsPageFragment()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here, before super.onCreate runs in onCreate, ensures factory exists when the
        // view model is requested.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's ViewModelStore, so the same instance is returned after a
        // configuration change.
        viewModel = ViewModelProvider(this, factory).get(SettingsViewModel::class.java)
        // Gives the view model this fragment's lifecycle callbacks, not the shorter view
        // lifecycle.
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        val binding = DataBindingUtil.inflate<FragmentSettingsPageBinding>(
            inflater,
            R.layout.fragment_settings_page,
            container,
            false
        )
        binding.viewModel = viewModel
        // Lets LiveData bindings in the layout update while the view exists and stop when it is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a top-level instance shows and wires its own toolbar. When nested, the toolbar is
        // left as the layout defines it.
        if (parentFragment == null) setToolbar()
        
        with(requireView().findViewById<RecyclerView>(R.id.page_recyclerview)) {
            adapter = SettingsPageAdapter(viewModel)
            val dividerDrawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_list_divider
            )
            // 70 dp is converted to pixels for the current density and passed as the fourth
            // argument of the decoration.
            val spaceHeight = changeDPToPixels(requireContext(), 70)
            // getDrawable can return null, and then the list is shown without any divider
            // decoration.
            if (dividerDrawable != null) {
                addItemDecoration(
                    DividerItemDecoration(
                        dividerDrawable,
                        0,
                        0,
                        spaceHeight,
                        emptyList()
                    )
                )
            }
        }
        // Observing with viewLifecycleOwner drops the observer when the view is destroyed. A new
        // view subscribes again here.
        viewModel.settingsEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is Event.OpenOptionDialog -> {
                    // Only sound quality and buffer size options open a dialog. Other option types
                    // are ignored.
                    when (event.options.optionType) {
                        SettingsOption.OptionType.SOUND_QUALITY ->
                            openSoundQualityOptionDialog(
                                event.options,
                                event.selectedIndex
                            )
                        SettingsOption.OptionType.BUFFER_SIZE ->
                            openBufferSizeOptionDialog(
                                event.options,
                                event.selectedIndex
                            )
                        else -> {
                        }
                    }
                }
                is Event.NavigateToUsercentrics -> navigateToUsercentrics()
                is Event.NavigateToNewsOptions -> navigateToNewsOptions()
                is Event.OpenWarningDialog -> openHistoryDeletionWarningDialog()
                is Event.OpenInternalLink -> navigateToUrlInternal(event.url, event.title)
                is Event.OpenExternalLink -> navigateToUrlExternal(event.url)
                is Event.NavigateToElement -> navigateToElement(event.uid)
                else -> {
                }
            }
        }
    }

    override fun onDestroyView() {
        // Clears the toolbar click listener and the adapter, which holds the view model, before
        // the view is torn down. The toolbar lookup tolerates a missing view.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
        requireView().findViewById<RecyclerView>(R.id.page_recyclerview).adapter = null
        super.onDestroyView()
    }

    /*
     *  Navigation & Dialog
     */

    private fun navigateToElement(uid: String) {
        (parentFragment ?: this).parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter_fade,
            R.anim.exit_fade,
            R.anim.enter_fade,
            R.anim.exit_fade
        ).replace(
            de.jalriro.android.rtl890.R.id.hostFragment,
            PageFragment.newInstance(PageFragment.GetPageType.GET_PAGE_BY_UID, uid),
            TAG
        ).addToBackStack(TAG).commit()
    }

    /**
     * URLs that do not match Patterns.WEB_URL are silently ignored, so nothing opens for them.
     */
    private fun navigateToUrlExternal(url: String) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(url)
            startActivity(i)
        }
    }

    /**
     * Hides the current page (the parent if nested) and puts a WebViewFragment in hostFragment.
     * Pressing back pops the WebViewFragment.TAG entry, which reverses both the hide and the
     * replace.
     */
    private fun navigateToUrlInternal(url: String, title: String) {
        (parentFragment ?: this).parentFragmentManager.beginTransaction().setCustomAnimations(
            R.anim.enter_fade,
            R.anim.exit_fade,
            R.anim.enter_fade,
            R.anim.exit_fade
        )
            .hide(parentFragment ?: this)
            .replace(
                de.jalriro.android.rtl890.R.id.hostFragment,
                WebViewFragment.newInstance(url, title),
                WebViewFragment.TAG
            ).addToBackStack(WebViewFragment.TAG).commit()
    }

    private fun navigateToUsercentrics() {
        navigateToFragment(UsercentricsFragment.newInstance(), UsercentricsFragment.TAG)
    }

    /**
     * Builds the dialog only while the fragment is attached. OK deletes the history through the
     * view model, and Cancel only dismisses.
     */
    private fun openHistoryDeletionWarningDialog() {
        context?.let {
            AlertDialog.Builder(it, R.style.AppThemeDialog)
                .setTitle(R.string.reset_history_dialogText)
                .setPositiveButton(R.string.ok) { _, _ ->
                    viewModel.deleteHistory()
                }
                .setNegativeButton(R.string.cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create()
                .show()
        }
    }

    private fun navigateToNewsOptions() {
        navigateToFragment(NewsOptionsFragment.newInstance(), NewsOptionsFragment.TAG)
    }

    /**
     * Picks the parent's manager when nested, otherwise this fragment's own. This is the same
     * manager the other navigation methods reach via (parentFragment ?: this).
     */
    private fun navigateToFragment(fragment: Fragment, tag: String) {
        (parentFragment?.parentFragmentManager ?: parentFragmentManager).beginTransaction()
            .setCustomAnimations(
                R.anim.enter_fade,
                R.anim.exit_fade,
                R.anim.enter_fade,
                R.anim.exit_fade
            )
            .replace(de.jalriro.android.rtl890.R.id.hostFragment, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    /**
     * Each option title must be the exact name of a SoundQuality constant, or valueOf throws
     * IllegalArgumentException. Labels keep the order of options.options, so a dialog index maps
     * straight back to the option at that position.
     */
    private fun openSoundQualityOptionDialog(options: SettingsOption, selectedIndex: Int) {
        val entriesFromOptions = options.options.map {
            val soundQuality = SoundQuality.valueOf(it.title)
            when (soundQuality) {
                SoundQuality.HIGH -> requireContext().applicationContext.getString(R.string.sound_quality_high)
                SoundQuality.MEDIUM -> requireContext().applicationContext.getString(R.string.sound_quality_medium)
                SoundQuality.LOW -> requireContext().applicationContext.getString(R.string.sound_quality_low)
            }
        }

        context
            ?.let {
                val title = it.resources.getString(R.string.sound_quality)
                // selectedIndex marks the currently chosen entry when the dialog opens.
                MultiSelectDialog(it, entriesFromOptions, selectedIndex, title)
            }
            ?.apply {
                // Inside apply, this is the dialog, so the observer is tied to the dialog itself.
                // A pick is forwarded together with the original options and then closes the
                // dialog.
                optionSelected.observe(this) { index ->
                    viewModel.onOptionSelected(options, index)
                    this.dismiss()
                }
            }
            ?.show()
    }

    /**
     * Works the same way as the sound quality dialog, using BufferSize names. REGULAR is shown
     * with the buffer_size_normal string.
     */
    private fun openBufferSizeOptionDialog(options: SettingsOption, selectedIndex: Int) {
        val entriesFromOptions = options.options.map {
            val bufferSize = BufferSize.valueOf(it.title)
            when (bufferSize) {
                BufferSize.BIG -> requireContext().applicationContext.getString(R.string.buffer_size_big)
                BufferSize.REGULAR -> requireContext().applicationContext.getString(R.string.buffer_size_normal)
                BufferSize.SMALL -> requireContext().applicationContext.getString(R.string.buffer_size_small)
            }
        }

        context
            ?.let {
                val title = it.resources.getString(R.string.buffer_size)
                MultiSelectDialog(
                    it, entriesFromOptions, selectedIndex, title
                )
            }
            ?.apply {
                optionSelected.observe(this) { index ->
                    viewModel.onOptionSelected(options, index)
                    this.dismiss()
                }
            }
            ?.show()
    }

    /**
     * Calls requireView, so it is only valid after onCreateView. It is reached from onViewCreated.
     */
    private fun setToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            visibility = View.VISIBLE
            // Back pops this fragment's own manager, which is the one holding it when it has no
            // parent fragment.
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }

    /**
     * Assumes the application object is a RadioApplication. Any other application class makes this
     * cast throw.
     */
    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).settingsComponent.inject(this)
    }
}
