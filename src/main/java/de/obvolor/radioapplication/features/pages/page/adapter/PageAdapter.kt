/*
 * Feeds a RecyclerView with a page's mixed list of PageElement items, using a separate data-bound
 * layout and holder for each element kind. The item's kind is also its view type, so
 * onCreateViewHolder looks up an item of that kind in pageItems to pick the layout, which means
 * setItems must fill pageItems before holders are requested. The link, media, episode and slider
 * bindings get the shared PageViewModel, and all of them except the link binding also get the
 * DmhPlayer. Lifecycle-aware holders and slider holders are kept in viewHolders, so attach, detach
 * and adapter-detach events can be passed on to them.
 */
package de.obvolor.radioapplication.features.pages.page.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderElementSingleBinding
import de.obvolor.radioapplication.databinding.ViewholderEpisodeBinding
import de.obvolor.radioapplication.databinding.ViewholderFooterBinding
import de.obvolor.radioapplication.databinding.ViewholderImageBinding
import de.obvolor.radioapplication.databinding.ViewholderLinkBinding
import de.obvolor.radioapplication.databinding.ViewholderSliderBinding
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.features.pages.page.viewholder.EpisodeViewHolder
import de.obvolor.radioapplication.features.pages.page.viewholder.FooterViewHolder
import de.obvolor.radioapplication.features.pages.page.viewholder.ImageRectangleViewHolder
import de.obvolor.radioapplication.features.pages.page.viewholder.LinkViewHolder
import de.obvolor.radioapplication.features.pages.page.viewholder.MediaSingleViewHolder
import de.obvolor.radioapplication.features.pages.page.viewholder.SliderViewHolder
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder
import de.obvolor.radioapplication.utils.BaseViewHolder
import de.jalriro.library.player.DmhPlayer

class PageAdapter(
        private val viewModel: PageViewModel,
        val player: DmhPlayer)
    : RecyclerView.Adapter<BaseViewHolder<PageElement>>() {

    /**
     * Current page contents, replaced as a whole by setItems; adapter positions index straight
     * into this list.
     */
    private var pageItems: ArrayList<PageElement> = ArrayList()
    /**
     * Every lifecycle-aware or slider holder this adapter has created, kept so
     * onDetachedFromRecyclerView can also reach holders that are pooled or off-screen; entries are
     * only ever added.
     */
    private val viewHolders: MutableList<BaseViewHolder<PageElement>> = mutableListOf()

    // viewType is the item's kind (see getItemViewType); the first item of that kind stands for it
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PageElement> {
        // For example, with items [Image, Media, Image] and viewType equal to Media's class hash,
        // position is 1. If no current item has that kind, indexOfFirst returns -1 and
        // getItemByPosition throws from the ArrayList before the else branch is reached.
        val position = pageItems.indexOfFirst { it.javaClass.hashCode() == viewType }
        val binding: ViewDataBinding
        val layoutInflater = LayoutInflater.from(parent.context)

        // Branches are tested in order against the runtime type of that sample item; both
        // button-link kinds share one layout and holder.
        return when {
            getItemByPosition(position) is PageElement.ButtonLinkUrl ||
            getItemByPosition(position) is PageElement.ButtonLinkMedia -> {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_link, parent, false)
                (binding as ViewholderLinkBinding).viewModel = viewModel
                LinkViewHolder(binding)
            }
            getItemByPosition(position) is PageElement.Media -> {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_element_single, parent, false)
                (binding as ViewholderElementSingleBinding).viewModel = viewModel
                // The cast on the line above smart-casts binding to the concrete type, so player
                // is set without a second cast.
                binding.player = player
                MediaSingleViewHolder(binding)
            }
            getItemByPosition(position) is PageElement.Image -> {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_image, parent, false)
                ImageRectangleViewHolder(binding as ViewholderImageBinding)
            }
            getItemByPosition(position) is PageElement.Episode-> {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_episode, parent, false)
                (binding as ViewholderEpisodeBinding).viewModel = viewModel
                binding.player = player
                EpisodeViewHolder(binding)
            }
            getItemByPosition(position) is PageElement.Slider -> {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_slider, parent, false)
                (binding as ViewholderSliderBinding).viewModel = viewModel
                binding.player = player
                SliderViewHolder(binding)
            }
            getItemByPosition(position) is PageElement.Footer -> {
                binding = DataBindingUtil.inflate(layoutInflater, R.layout.viewholder_footer, parent, false)
                FooterViewHolder(binding as ViewholderFooterBinding)
            }
            else -> {
                throw Exception("unknown viewType: $viewType")
            }
        }
        .also {(it as? BaseLifeCycleViewHolder)?.let { holder ->
            viewHolders.add(holder)
        }
            (it as? SliderViewHolder)?.let { holder ->
                viewHolders.add(holder)
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<PageElement>, position: Int) {
        // The holder matches this item's kind because onCreateViewHolder and getItemViewType
        // derive the type the same way.
        holder.bindType(pageItems[position])
    }

    override fun getItemCount(): Int = pageItems.size

    override fun onViewAttachedToWindow(holder: BaseViewHolder<PageElement>) {
        // markAttached runs after super here, while markDetached runs before super below, so the
        // holder's attached phase lies inside the adapter's attach callbacks.
        super.onViewAttachedToWindow(holder)
        (holder as? BaseLifeCycleViewHolder)?.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<PageElement>) {
        (holder as? BaseLifeCycleViewHolder)?.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // This covers every recorded holder, not only the visible ones, so pooled holders are
        // marked destroyed too.
        viewHolders.forEach {
            (it as? BaseLifeCycleViewHolder)?.markDestroyed()
            (it as? SliderViewHolder)?.markDestroyed()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Replaces the whole list. For example, 3 old items and 5 new ones give remove(0, 3) and then
     * insert(0, 5); an empty input reports only the removal.
     */
    internal fun setItems(items: List<PageElement>) {
        // This reads the old size, so it has to come before clear(), which would make it report
        // zero rows.
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()

        if (items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return pageItems[position].javaClass.hashCode() // a recycled holder only comes back for an item of its kind
    }

    private fun getItemByPosition(position: Int): PageElement {
        return pageItems[position]
    }
}
