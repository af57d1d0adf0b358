/*
 * Supplies the items of one slider row and inflates every holder with the same layout, chosen by
 * the shapeType passed at construction: rectangular or square media holders, each bound to the
 * shared PageViewModel and DmhPlayer. Every created holder is recorded so lifecycle-aware ones can
 * be marked destroyed when the adapter leaves its RecyclerView, and setItems replaces the whole
 * list.
 */
package de.obvolor.radioapplication.features.pages.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderElementSliderRectangularBinding
import de.obvolor.radioapplication.databinding.ViewholderElementSliderSquareBinding
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.features.pages.page.viewholder.MediaRectangularViewHolder
import de.obvolor.radioapplication.features.pages.page.viewholder.MediaSquaredViewHolder
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder
import de.obvolor.radioapplication.utils.BaseViewHolder
import de.jalriro.library.player.DmhPlayer

class SliderAdapter(
    private val viewModel: PageViewModel,
    private var shapeType: PageElement.ShapeType,
    val player: DmhPlayer
) : RecyclerView.Adapter<BaseViewHolder<PageElement>>() {

    private var pageItems: ArrayList<PageElement> = ArrayList()
    /**
     * Unlike in PageAdapter, every created holder is recorded here whatever its class; the cast in
     * onDetachedFromRecyclerView skips those that are not lifecycle-aware.
     */
    private val viewHolders = mutableListOf<BaseViewHolder<PageElement>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PageElement> {
        val binding: ViewDataBinding
        val layoutInflater = LayoutInflater.from(parent.context)

        val holder = when(shapeType) {
            PageElement.ShapeType.RECTANGULAR -> {
                binding =
                    DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.viewholder_element_slider_rectangular,
                        parent,
                        false
                    )
                (binding as ViewholderElementSliderRectangularBinding).viewModel = viewModel
                binding.player = player
                MediaRectangularViewHolder(binding)

            }
            PageElement.ShapeType.SQUARED -> {
                binding =
                    DataBindingUtil.inflate(
                        layoutInflater,
                        R.layout.viewholder_element_slider_square,
                        parent,
                        false
                    )
                (binding as ViewholderElementSliderSquareBinding).viewModel = viewModel
                binding.player = player
                MediaSquaredViewHolder(binding)
            }
        }
        viewHolders.add(holder)
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PageElement>, position: Int) {
        holder.bindType(pageItems[position])
    }

    override fun getItemCount(): Int = pageItems.size

    override fun onViewAttachedToWindow(holder: BaseViewHolder<PageElement>) {
        // Same ordering as PageAdapter: markAttached after super, and markDetached before super.
        super.onViewAttachedToWindow(holder)
        (holder as? BaseLifeCycleViewHolder)?.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<PageElement>) {
        (holder as? BaseLifeCycleViewHolder)?.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // This reaches every holder ever created, including ones that are not currently attached.
        viewHolders.forEach {
            (it as? BaseLifeCycleViewHolder)?.markDestroyed()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Same replace-all pattern as PageAdapter.setItems: the removal count is read before clear(),
     * and an empty list leaves only the removal notification.
     */
    internal fun setItems(items: List<PageElement>) {
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()

        if (items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Each position gets its own view type (positions 0 and 1 report types 0 and 1), so a
        // pooled holder is only reused for the position it was created for. onCreateViewHolder
        // ignores viewType and uses shapeType instead.
        return position
    }
}
