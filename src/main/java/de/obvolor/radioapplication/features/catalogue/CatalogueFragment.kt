/*
 * Shows a screen made of a toolbar and a bottom navigation bar, driven by CatalogueViewModel.
 * Dependencies are injected in onAttach, the view model is created in onCreate and bound in
 * onCreateView. onViewCreated then wires the listeners and observes three LiveData streams:
 * events, pages and topBar. Tab pages are swapped inside the child container
 * navigation_host_fragment. Full-screen pages replace the parent's hostFragment while this
 * fragment is hidden. Icons are loaded by Glide into bitmap targets collected in targets, and
 * every change to the child back stack recomputes the toolbar through setToolbar.
 */
package de.obvolor.radioapplication.features.catalogue

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.size
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.google.android.material.bottomnavigation.BottomNavigationView
import de.obvolor.domain.model.TabElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentCatalogueBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.features.pages.history.HistoryFragment
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterPageFragment
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsFragment
import de.obvolor.radioapplication.features.pages.page.PageFragment
import de.obvolor.radioapplication.features.pages.settings.SettingsPageFragment
import de.obvolor.radioapplication.utils.convertDpToPixel
import javax.inject.Inject

/**
 * Must be attached to a context whose applicationContext is a RadioApplication, because
 * injectDependencies casts to it without a check.
 */
class CatalogueFragment : Fragment() {
    /**
     * Filled by injection in onAttach, so it is set before onCreate reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var factory: ViewModelProvider.Factory

    private lateinit var viewModel: CatalogueViewModel
    /**
     * Receives each Glide target made by the pages and topBar observers, so the fragment keeps a
     * reference to every target it started a load into.
     */
    internal val targets = HashSet<CustomTarget<Bitmap>>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the ViewModelStoreOwner, so the same CatalogueViewModel instance
        // survives recreation of the view and configuration changes.
        viewModel = ViewModelProvider(this, factory).get(CatalogueViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val fragmentBinding = DataBindingUtil.inflate<FragmentCatalogueBinding>(
            inflater,
            R.layout.fragment_catalogue,
            container,
            false
        ).apply {
            this.viewModel = this@CatalogueFragment.viewModel
            // Binding to viewLifecycleOwner makes layout observations stop when the view is
            // destroyed, even though the fragment itself lives on.
            this.lifecycleOwner = viewLifecycleOwner
        }
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added on every view creation and removed in onDestroyView, so exactly one registration
        // exists while a view is present.
        childFragmentManager.addOnBackStackChangedListener(backStackChangedListener)
        initToolbar()

        // Item order equals the page's index in pageList (set when the menu is built), so
        // tabPressed receives a zero-based position.
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnItemSelectedListener { menuItem ->
                viewModel.tabPressed(menuItem.order)
                // Return true to display the item as the selected item
                true
            }

        viewModel.events.observe(viewLifecycleOwner, Observer { ev ->
            when (ev) {
                is CatalogueViewModel.Event.Error -> Log.e(
                    TAG,
                    ev.e.message ?: "Unknown error"
                )
                is CatalogueViewModel.Event.NavigateTo -> navigateTo(ev.type)
                is CatalogueViewModel.Event.NavigateToTab -> {
                    // Any tab navigation resets the navigation icon to the close button, whatever
                    // setToolbar had set before.
                    requireView().findViewById<Toolbar>(R.id.toolbar).navigationIcon =
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_close_btn
                        )
                    // The toolbar's settings item is shown only once topBar has emitted a value.
                    requireView().findViewById<Toolbar>(R.id.toolbar).menu.getItem(0).isVisible = viewModel.topBar.value != null
                    navigateToTab(ev.type, ev.id)
                }
            }
        })
        // Runs the build only while the menu is empty, so a repeated emission on the same view
        // adds no duplicate items. A recreated view starts with an empty menu and is built again.
        viewModel.pages.observe(viewLifecycleOwner, Observer { pageList ->
            if (requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.size == 0) {
                // Stays -1 when no page is NEWSCENTER. If several pages are, the last one wins.
                var newsCenterId: Int = -1
                pageList.forEachIndexed { index, page ->
                    if (page.type == TabElement.Companion.PageType.NEWSCENTER) {
                        // Example: with three pages where index 1 is NEWSCENTER, the items get ids
                        // tab_1..tab_3 and orders 0..2, and newsCenterId becomes R.id.tab_2.
                        // pageList may hold at most four pages, the size of tabList.
                        newsCenterId = tabList[index]
                    }

                    requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.add(
                        Menu.NONE,
                        tabList[index],
                        index,
                        page.title
                    )
                }
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.let {
                    // selectedTab is a position index, so it must be below the number of items
                    // just added.
                    it.getItem(viewModel.selectedTab).isChecked = true
                }
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.let {
                    for (i in 0 until it.size) {
                        // Each target gets its menu item, the whole pageList and its index, so it
                        // can work with the matching page.
                        val target = CatalogueTabIconTarget(this, it.getItem(i), pageList, i)
                        targets.add(target)
                        Glide.with(this)
                            .asBitmap()
                            .skipMemoryCache(false)
                            .load(pageList[i].iconUrl)
                            .into(target)
                    }
                    // Hands the view model the menu item id of the news center tab, or -1 if there
                    // is none.
                    viewModel.setNewsCenterId(newsCenterId)
                }

            }
        })

        // Relies on initToolbar having run earlier in onViewCreated, because getItem(0) needs the
        // inflated toolbar menu.
        viewModel.topBar.observe(viewLifecycleOwner, Observer { pageList ->

            val item =
                requireView().findViewById<Toolbar>(R.id.toolbar).menu.getItem(0)
            val target = CatalogueTopBarIconTarget(this, item, pageList)
            targets.add(target)
            Glide.with(this)
                .asBitmap()
                .skipMemoryCache(false)
                .load(pageList.iconUrl)
                .override(requireContext().convertDpToPixel(24), requireContext().convertDpToPixel(24))
                .into(target)
        })
    }

    /**
     * Listeners are cleared before super.onDestroyView, while requireView can still return the
     * view.
     */
    override fun onDestroyView() {
        requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
            .setOnItemSelectedListener(null)
        requireView().findViewById<Toolbar>(R.id.toolbar)?.apply {
            setOnMenuItemClickListener(null)
            setNavigationOnClickListener(null)
        }
        childFragmentManager.removeOnBackStackChangedListener(backStackChangedListener)
        super.onDestroyView()
    }

    companion object {
        val TAG = CatalogueFragment::class.java.name

        /**
         * Maps a tab's position index to its menu item id; four ids means at most four tabs.
         */
        private val tabList = listOf(
            R.id.tab_1, R.id.tab_2, R.id.tab_3, R.id.tab_4
        )

        fun newInstance() =
            CatalogueFragment()
    }

    /**
     * Kept as one stored instance so the same object can be passed to both
     * addOnBackStackChangedListener and removeOnBackStackChangedListener.
     */
    private val backStackChangedListener =
        FragmentManager.OnBackStackChangedListener {
            setToolbar()
        }

    private fun injectDependencies(context: Context) {
        (context.applicationContext as RadioApplication).catalogueComponent.inject(this)
    }

    private fun setToolbar() {
        // Load title
        view?.findViewById<Toolbar>(R.id.toolbar)?.apply {
            // The last entry in the child manager's fragment list decides the mode. last() throws
            // NoSuchElementException when that list is empty.
            if (childFragmentManager.fragments.last() is NewsOptionsFragment) {
                // In options mode the title comes from the options fragment, and the back arrow
                // pops only the child back stack.
                viewModel.setTitle((childFragmentManager.fragments.last() as NewsOptionsFragment).title)
                navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_arrow_left)
                setNavigationOnClickListener {
                    childFragmentManager.popBackStack()
                }
            } else {
                // Otherwise the title comes from the order (the position index) of the selected
                // bottom item, and close pops the parent stack, leaving this screen.
                requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).menu.findItem(requireView().findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId)
                    .let {
                        viewModel.setTitle(
                            it.order
                        )
                    }
                navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_close_btn)
                setNavigationOnClickListener {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    private fun initToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar)?.apply {
            // The inflated menu supplies item 0, which the topBar observer and the NavigateToTab
            // handler read.
            inflateMenu(R.menu.toolbar)
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_setting -> {
                        // Other item ids fall through, but the click is still reported as consumed
                        // because the lambda returns true.
                        viewModel.onToolBarIconPressed()
                    }
                }
                true
            }
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
        }
    }

    private fun navigateTo(type: TabElement.Companion.PageType) {
        // Hides this fragment and replaces the parent's hostFragment in one transaction. The back
        // stack entry lets a back press reverse both steps.
        val transaction = parentFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter_fade,
            R.anim.exit_fade,
            R.anim.enter_fade,
            R.anim.exit_fade
        ).hide(this)

        when (type) {
            TabElement.Companion.PageType.SETTINGS -> {
                // The container id comes from a different R class than this module's layouts.
                transaction.replace(de.jalriro.android.rtl890.R.id.hostFragment, SettingsPageFragment.newInstance(), SettingsPageFragment.TAG)
                transaction.addToBackStack(SettingsPageFragment.TAG)
            }
            TabElement.Companion.PageType.HISTORY -> {
                transaction.replace(de.jalriro.android.rtl890.R.id.hostFragment, HistoryFragment.newInstance(), HistoryFragment.TAG)
                transaction.addToBackStack(HistoryFragment.TAG)
            }
            else -> {
                // All remaining page types open a generic PageFragment that looks its page up by
                // type.
                transaction.replace(de.jalriro.android.rtl890.R.id.hostFragment, PageFragment.newInstance(PageFragment.GetPageType.GET_PAGE_BY_TYPE,type), PageFragment.TAG)
                transaction.addToBackStack(PageFragment.TAG)
            }
        }
        transaction.commit()
    }


    private fun navigateToTab(type: TabElement.Companion.PageType, id: Long) {
        // Tab switches are never added to the back stack, so they do not fire
        // backStackChangedListener and leave no history to pop.
        val transaction = childFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            R.anim.enter_immediately,
            R.anim.exit_immediately
        )
        when (type) {
            TabElement.Companion.PageType.SETTINGS -> {
                transaction.replace(
                    R.id.navigation_host_fragment,
                    SettingsPageFragment.newInstance(),
                    SettingsPageFragment.TAG
                )
            }
            TabElement.Companion.PageType.HISTORY -> {
                transaction.replace(
                    R.id.navigation_host_fragment,
                    HistoryFragment.newInstance(),
                    HistoryFragment.TAG
                )
            }
            TabElement.Companion.PageType.NEWSCENTER -> {
                transaction.replace(
                    R.id.navigation_host_fragment,
                    NewsCenterPageFragment.newInstance(),
                    NewsCenterPageFragment.TAG
                )
            }
            else -> {
                // Tabs without a dedicated fragment open a PageFragment that looks its page up by
                // the given id.
                transaction.replace(
                    R.id.navigation_host_fragment,
                    PageFragment.newInstance(PageFragment.GetPageType.GET_PAGE_BY_ID,id),
                    PageFragment.TAG
                )
            }
        }
        transaction.commit()
    }


    /**
     * Sets a bundled fallback icon for a menu item by page type. The when is used as a value, so
     * the compiler requires it to cover every PageType. INFO_SETTINGS reuses the news icon.
     */
    internal fun setDefaultPageIcon(menuItem: MenuItem, type: TabElement.Companion.PageType) {
        menuItem.icon = when (type) {
            TabElement.Companion.PageType.SETTINGS -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_settings)
            }
            TabElement.Companion.PageType.HISTORY -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_history)
            }
            TabElement.Companion.PageType.NEWSCENTER -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_news_bottom_navigation)
            }
            TabElement.Companion.PageType.LIST -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_explore)
            }
            TabElement.Companion.PageType.INFO_SETTINGS -> {
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_news_bottom_navigation)
            }
        }
    }
}
