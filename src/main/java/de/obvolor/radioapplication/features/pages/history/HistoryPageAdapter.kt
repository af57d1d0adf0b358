/*
 * Feeds history entries to the RecyclerView and gives every row the shared HistoryViewModel
 * through data binding. It forwards attach, detach and recycler-detach callbacks to the view
 * holders' lifecycle marks.
 */
package de.obvolor.radioapplication.features.pages.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderHistoryBinding

class HistoryPageAdapter(private val viewModel: HistoryViewModel): RecyclerView.Adapter<HistoryViewHolder>() {

    private var pageItems: ArrayList<PageElement.MediaHistory> = ArrayList()
    /**
     * Every holder that is created is kept, so that onDetachedFromRecyclerView can mark all of
     * them destroyed, including holders not currently attached.
     */
    private val viewHolders: MutableList<HistoryViewHolder> = mutableListOf<HistoryViewHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        val binding: ViewholderHistoryBinding = DataBindingUtil.inflate(LayoutInflater.from(
            parent.context), R.layout.viewholder_history, parent, false)
        binding.viewModel = viewModel
        return HistoryViewHolder(binding).also {
            viewHolders.add(it)
        }
    }

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        holder.bindType(pageItems[position])
    }

    override fun getItemCount(): Int = pageItems.size

    override fun onViewAttachedToWindow(holder: HistoryViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: HistoryViewHolder) {
        holder.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        for (viewHolder in viewHolders) {
            viewHolder.markDestroyed()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    internal fun setItems(items: List<PageElement.MediaHistory>) {
        // Removal is reported for the old size before clearing, then insertion for the new size.
        // With 3 old and 2 new items this notifies removed(0, 3) then inserted(0, 2); an empty
        // list reports only the removal.
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()
        if(items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

}
