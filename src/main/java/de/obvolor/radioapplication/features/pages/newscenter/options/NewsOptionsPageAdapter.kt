/*
 * Feeds NewsCenterOptionSwitch items into a RecyclerView, and every row's binding shares the one
 * NewsOptionsViewModel. Each holder it creates is also kept in a list. This lets attachment to the
 * window, detachment and the adapter's removal from the RecyclerView be passed on to the holders.
 */
package de.obvolor.radioapplication.features.pages.newscenter.options

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderNewsOptionSwitchBinding

class NewsOptionsPageAdapter(private val viewModel: NewsOptionsViewModel) :
    RecyclerView.Adapter<NewsOptionsSwitchViewHolder>() {

    private var pageItems: ArrayList<NewsCenterOptionSwitch> = ArrayList()
    /**
     * Holds every holder created, whether attached or not, so all of them can be marked destroyed
     * together.
     */
    private val viewHolders = mutableListOf<NewsOptionsSwitchViewHolder>()


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NewsOptionsSwitchViewHolder {
        val binding: ViewholderNewsOptionSwitchBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.viewholder_news_option_switch, parent, false
            )
        binding.viewModel = viewModel
        val viewHolder = NewsOptionsSwitchViewHolder(binding)
        viewHolders.add(viewHolder)
        return viewHolder
    }

    override fun onBindViewHolder(holder: NewsOptionsSwitchViewHolder, position: Int) {
        holder.bindType(pageItems[position])
    }

    override fun getItemViewType(position: Int): Int {
        // Returning the position gives each row its own view type, so a recycled holder is only
        // reused at the same position.
        return position
    }

    override fun getItemCount(): Int {
        return pageItems.size
    }

    override fun onViewAttachedToWindow(holder: NewsOptionsSwitchViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: NewsOptionsSwitchViewHolder) {
        holder.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Called when the fragment clears the adapter in onDestroyView.
        viewHolders.forEach { viewHolder -> viewHolder.markDestroyed() }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    internal fun setItems(items: List<NewsCenterOptionSwitch>) {
        // All old rows are removed before the new ones are inserted. For example, 3 old and 5 new
        // items notify removal of 0 to 2, then insertion of 0 to 4. An empty list notifies only
        // the removal.
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()
        if (items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

}
