/*
 * Loads one page through PageViewModel and shows it in a RecyclerView. The page is looked up by
 * page type, element uid or numeric id, as the fragment arguments say. It handles view-model
 * events by starting playback on the injected DmhPlayer, opening links in a WebViewFragment or an
 * external browser, or pushing another PageFragment for a linked element. Injection in onAttach
 * must come before onCreate, which builds the view model with the injected factory. The player is
 * connected only between onStart and onStop. When this fragment is nested, navigation goes through
 * the parent fragment's manager.
 */
package de.obvolor.radioapplication.features.pages.page

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.TabElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentPageBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.page.adapter.PageAdapter
import de.obvolor.radioapplication.features.webview.WebViewFragment
import de.obvolor.radioapplication.utils.withWebScheme
import de.jalriro.library.player.DmhPlayer
import javax.inject.Inject

class PageFragment : Fragment() {
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    @Inject
    lateinit var player: DmhPlayer

    //Bundle Arguments

    private val pageType by lazy { arguments?.getSerializable(PAGE_TYPE_ARG) as GetPageType }
    /**
     * Lazy, so it is read only on the GET_PAGE_BY_TYPE path; only the first newInstance stores it.
     */
    private val type by lazy { arguments?.getSerializable(TYPE_ARG) as TabElement.Companion.PageType }
    /**
     * A missing uid makes getString return null, so the !! throws on first access; that access
     * happens only on the GET_PAGE_BY_UID path.
     */
    private val uid by lazy { arguments?.getString(UID_ARG)!! }
    /**
     * getLong returns 0 when the key is absent, so this yields 0 rather than failing when the
     * fragment was not built with an id.
     */
    private val id by lazy { arguments?.getLong(ID_ARG)!! }
    /**
     * Defaults to false for fragments built by the type or id factories, since getBoolean falls
     * back to false for a missing key.
     */
    private val isSubSite by lazy { arguments?.getBoolean(IS_SUBSITE)!! }

    lateinit var viewModel: PageViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before onCreate, so factory and player are set by the time the view model is
        // created.
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this, factory).get(PageViewModel::class.java)
        // The view model receives this fragment's lifecycle callbacks as a registered observer.
        lifecycle.addObserver(viewModel)

        // The when is exhaustive over GetPageType, and each branch reads only the lazy argument
        // its lookup needs.
        when (pageType) {
            GetPageType.GET_PAGE_BY_TYPE -> viewModel.getPageByPageType(type)
            GetPageType.GET_PAGE_BY_UID -> viewModel.getPageByElementUid(uid)
            GetPageType.GET_PAGE_BY_ID -> viewModel.getPageByElementId(id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val bindings: FragmentPageBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_page, container, false
        )

        bindings.viewModel = viewModel
        // Binding to the view lifecycle stops LiveData-driven updates once the view is destroyed,
        // even while the fragment itself lives on.
        bindings.lifecycleOwner = viewLifecycleOwner

        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The toolbar is shown and wired up only when this page is top-level rather than embedded
        // in another fragment.
        if (parentFragment == null) {
            setToolbar()
        }

        requireView().findViewById<RecyclerView>(R.id.page_recyclerview).adapter =
            PageAdapter(viewModel, player)

        viewModel.getEvents().observe(viewLifecycleOwner, { event ->
            when (event) {
                is PageViewModel.Event.Play -> {
                    // Playback restarts only for a different item; if the tapped item's id equals
                    // the current one, the playlist is kept and the player is simply shown.
                    if (event.playableItem.id != player.info.playableItem.value?.id) {
                        player.playlist.set(event.playableItem)
                        player.play()
                    }
                    // Reached for both new and already-playing items, so tapping always ends on
                    // the player.
                    navigateToPlayer()
                }
                is PageViewModel.Event.OpenInternalLink -> {
                    navigateToUrlInternal(event.url, event.title)
                }
                is PageViewModel.Event.OpenExternalLink -> {
                    navigateToUrlExternal(event.url)
                }
                is PageViewModel.Event.NavigateToElement -> {
                    navigateToElement(event.uid)
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()

        // Paired with disconnect in onStop, so the player stays connected only while the fragment
        // is started.
        player.connect()
    }

    override fun onStop() {
        player.disconnect()

        super.onStop()
    }

    override fun onDestroyView() {
        // The listener and adapter are dropped before super so that the views stop referencing the
        // fragment, view model and player.
        requireView().findViewById<Toolbar>(R.id.toolbar)?.setNavigationOnClickListener(null)
        requireView().findViewById<RecyclerView>(R.id.page_recyclerview).adapter = null

        super.onDestroyView()
    }

    private fun getFragmentTag(): String {
        return TAG
    }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).mediaComponent.inject(this)
    }

    private fun setToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            visibility = View.VISIBLE
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }

            // Sub-sites get a left-arrow icon; pages pushed by navigateToElement are created with
            // isSubSite true.
            if (isSubSite) {
                navigationIcon = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_arrow_left
                )
            }
        }
    }

    private fun navigateToPlayer() {
        // The parent's manager is used when nested, so the pop acts on the stack that holds the
        // enclosing fragment.
        with(parentFragment ?: this) {
            // Passing null with POP_BACK_STACK_INCLUSIVE pops every entry, returning to the
            // stack's base screen.
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun navigateToUrlExternal(url: String) {
        // Strings that fail the WEB_URL pattern are ignored silently, and no intent is sent.
        if (!android.util.Patterns.WEB_URL.matcher(url).matches()) {
            return
        }

        val browserIntent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(withWebScheme(url))
        }

        startActivity(browserIntent)
    }

    private fun navigateToUrlInternal(url: String, title: String) {
        // Replaces the host container with the web view and records a back-stack entry, so back
        // returns to this page; the four fades cover enter, exit, pop-enter and pop-exit.
        with(parentFragment ?: this) {
            parentFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_fade,
                    R.anim.exit_fade,
                    R.anim.enter_fade,
                    R.anim.exit_fade
                )
                .replace(
                    de.jalriro.android.rtl890.R.id.hostFragment,
                    WebViewFragment.newInstance(url, title),
                    WebViewFragment.TAG
                )
                .addToBackStack(WebViewFragment.TAG).commit()
        }
    }

    private fun navigateToElement(uid: String) {
        with(parentFragment ?: this) {
            parentFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.enter_fade,
                    R.anim.exit_fade,
                    R.anim.enter_fade,
                    R.anim.exit_fade
                )
                .replace(
                    de.jalriro.android.rtl890.R.id.hostFragment,
                    newInstance(GetPageType.GET_PAGE_BY_UID, uid, true),
                    getFragmentTag()
                )
                .addToBackStack(getFragmentTag()).commit()
        }
    }

    enum class GetPageType {
        GET_PAGE_BY_TYPE, GET_PAGE_BY_UID, GET_PAGE_BY_ID
    }

    companion object {
        /**
         * Used both as the transaction tag and as the back-stack entry name for pushed pages.
         */
        val TAG: String = PageFragment::class.java.name

        const val PAGE_TYPE_ARG: String = "pageTypeArg"
        const val TYPE_ARG: String = "typeArg"
        const val UID_ARG: String = "uidArg"
        const val ID_ARG: String = "idArg"
        const val IS_SUBSITE: String = "isSubSite"

        /**
         * Each factory stores only the arguments that its GetPageType branch in onCreate reads.
         */
        fun newInstance(getPageType: GetPageType, type: TabElement.Companion.PageType): PageFragment {
            return PageFragment().apply {
                arguments = bundleOf(
                    PAGE_TYPE_ARG to getPageType,
                    TYPE_ARG to type
                )
            }
        }

        fun newInstance(
            getPageByType: GetPageType,
            uid: String,
            isSubSite: Boolean = false
        ): PageFragment {
            return PageFragment().apply {
                arguments = bundleOf(
                    PAGE_TYPE_ARG to getPageByType,
                    UID_ARG to uid,
                    IS_SUBSITE to isSubSite
                )
            }
        }

        fun newInstance(getPageByType: GetPageType, id: Long): PageFragment {
            return PageFragment().apply {
                arguments = bundleOf(
                    PAGE_TYPE_ARG to getPageByType,
                    ID_ARG to id
                )
            }
        }
    }
}
