/*
 * Feeds a RecyclerView with news-center links held in a local list, and gives every row binding
 * the same view model. setItems replaces the whole list, onBindViewHolder reads it by position,
 * and deleteItem maps a swiped position back to an item for the view model. Each created holder is
 * also kept so its lifecycle can be ended when the adapter leaves the RecyclerView.
 */
package de.obvolor.radioapplication.features.pages.newscenter.center

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderNewscenterLinkBinding

class NewsCenterPageAdapter(private val viewModel: NewsCenterViewModel) : RecyclerView.Adapter<NewsCenterLinkViewHolder>() {

    private val pageItems = arrayListOf<NewsCenterNotificationLink>()
    private val viewHolders = arrayListOf<NewsCenterLinkViewHolder>()

    /**
     * Each position is its own view type, so a pooled holder is only reused for the position it
     * was created for.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCenterLinkViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            DataBindingUtil.inflate<ViewholderNewscenterLinkBinding>(layoutInflater, R.layout.viewholder_newscenter_link, parent, false)
        binding.viewModel = viewModel
        val holder = NewsCenterLinkViewHolder(binding)
        // Kept so onDetachedFromRecyclerView can destroy every holder's lifecycle, including
        // holders that are not currently attached.
        viewHolders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: NewsCenterLinkViewHolder, position: Int) {
        holder.bindType(pageItems[position])
    }

    override fun getItemCount(): Int {
        return pageItems.size
    }

    override fun onViewAttachedToWindow(holder: NewsCenterLinkViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: NewsCenterLinkViewHolder) {
        holder.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        viewHolders.forEach { it.markDestroyed() }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    internal fun setItems(items: List<NewsCenterNotificationLink>) {
        // The removal of the old rows is announced before clearing. With an empty input the list
        // simply ends up empty and no insert is sent.
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()
        if (items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

    private fun getItemByPosition(position: Int) = pageItems[position]

    internal fun deleteItem(adapterPosition: Int) {
        // Only passes the item's dateOrig to the view model. pageItems is left unchanged until
        // setItems runs again.
        viewModel.onItemSwiped(this.getItemByPosition(adapterPosition).dateOrig)
    }
}
