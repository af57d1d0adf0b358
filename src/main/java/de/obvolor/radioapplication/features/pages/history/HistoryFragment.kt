/*
 * Shows the history page. On attach the fragment is injected from the application's history
 * component. onCreate turns the injected factory into a HistoryViewModel and registers it as a
 * lifecycle observer. The view then binds that view model to the layout and to a
 * HistoryPageAdapter. A NavigateToPlayer event pops the whole back stack, and onDestroyView clears
 * the toolbar listener and the adapter.
 */
package de.obvolor.radioapplication.features.pages.history

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.FragmentPageHistoryBinding
import de.obvolor.radioapplication.features.RadioApplication
import de.obvolor.radioapplication.utils.DividerItemDecoration
import de.obvolor.radioapplication.utils.changeDPToPixels
import javax.inject.Inject

class HistoryFragment: Fragment() {

    companion object {
        fun newInstance(): HistoryFragment = HistoryFragment()

        val TAG: String = HistoryFragment::class.java.name
    }

    @Inject
    lateinit var factory: ViewModelProvider.Factory

    lateinit var viewModel: HistoryViewModel


    /**
     * Injection runs here, before onCreate, because onCreate reads the lateinit factory and would
     * throw if it were still unset.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectDependencies(context)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        viewModel = ViewModelProvider(this, factory).get(HistoryViewModel::class.java)
        lifecycle.addObserver(viewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        val binding: FragmentPageHistoryBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_page_history, container, false)
        // Using the view lifecycle owner rather than the fragment keeps bound LiveData from
        // updating a view that has been destroyed.
        binding.lifecycleOwner = this.viewLifecycleOwner
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Only a fragment without a parent fragment makes its toolbar visible and wires its back
        // action.
        if (parentFragment == null) setToolbar()

        val recyclerView: RecyclerView = requireView().findViewById(R.id.history_recyclerview)
            recyclerView.adapter = HistoryPageAdapter(viewModel)

        viewModel.events.observe(this.viewLifecycleOwner) {
            when (it) {
                is HistoryViewModel.Event.NavigateToPlayer -> navigateToPlayer()
                else -> throw Exception("unknown event:" + it::class.simpleName)
            }
        }
        viewModel.title.observe(this.viewLifecycleOwner) { title ->
            requireView().findViewById<TextView>(R.id.history_toolbar_title).text = title
        }

        // getDrawable may return null, in which case no divider is added; the top inset is 70 dp
        // converted to pixels.
        ContextCompat.getDrawable(requireContext(), R.drawable.ic_list_divider)?.let { drawable ->
            recyclerView.addItemDecoration(
                DividerItemDecoration(
                    drawable = drawable,
                    left = 0,
                    right = 0,
                    top = requireContext().changeDPToPixels(70)
                )
            )
        }
    }

    override fun onDestroyView() {
        // This runs before super.onDestroyView so that requireView still returns the view; the ?.
        // call skips a missing toolbar.
        requireView().findViewById<Toolbar>(R.id.history_toolbar)?.setNavigationOnClickListener(null)

        val recyclerView: RecyclerView = requireView().findViewById(R.id.history_recyclerview)
        // Clearing the adapter makes RecyclerView call the adapter's onDetachedFromRecyclerView,
        // which marks every view holder it created as destroyed.
        recyclerView.adapter = null

        super.onDestroyView()
    }

    private fun setToolbar() {
        val toolbar = requireView().findViewById<Toolbar>(R.id.history_toolbar)
        toolbar.visibility = View.VISIBLE
        toolbar.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
    }

    private fun navigateToPlayer() {
        // With a null name and POP_BACK_STACK_INCLUSIVE, every back-stack entry is popped: from
        // the parent's manager when this fragment is nested, otherwise from its own.
        parentFragment?.let {
            it.parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        } ?: run {
            parentFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    private fun injectDependencies(context: Context) {
        val application = context.applicationContext as RadioApplication
        // The component is looked up by the history title string; resources is usable here because
        // super.onAttach has already attached the fragment.
        val graphName: String = resources.getString(R.string.history_title)
        application
                .getHistoryComponent(name = graphName)
                .inject(this)
    }

}
