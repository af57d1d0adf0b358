/*
 * Shows a list of settings elements, choosing a layout and holder for each element class. View
 * types are the hash codes of the element classes; onCreateViewHolder maps a type back to a class
 * by finding the first current item of that class, so holders are created from whatever is in
 * pageItems at that moment. Lifecycle-aware holders are recorded at creation, marked attached and
 * detached as their views enter and leave the window, and all marked destroyed when the adapter
 * leaves its RecyclerView. setItems swaps the whole list and reports the change as a full removal
 * followed by a full insert.
 */
package de.obvolor.radioapplication.features.pages.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderArrowLinkBinding
import de.obvolor.radioapplication.databinding.ViewholderFooterBinding
import de.obvolor.radioapplication.databinding.ViewholderPlayerSwitchBinding
import de.obvolor.radioapplication.databinding.ViewholderSettingsButtonActionBinding
import de.obvolor.radioapplication.databinding.ViewholderSettingsOptionBinding
import de.obvolor.radioapplication.databinding.ViewholderSettingsSectionTitleBinding
import de.obvolor.radioapplication.features.pages.settings.viewholder.ButtonActionViewHolder
import de.obvolor.radioapplication.features.pages.settings.viewholder.FooterViewHolder
import de.obvolor.radioapplication.features.pages.settings.viewholder.LinkArrowViewHolder
import de.obvolor.radioapplication.features.pages.settings.viewholder.PlayerSwitchViewHolder
import de.obvolor.radioapplication.features.pages.settings.viewholder.SelectOptionViewHolder
import de.obvolor.radioapplication.features.pages.settings.viewholder.TitleSectionViewHolder
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder
import de.obvolor.radioapplication.utils.BaseViewHolder

class SettingsPageAdapter(private val viewModel: SettingsViewModel) : RecyclerView.Adapter<BaseViewHolder<SettingsElement>>() {

    /**
     * Every lifecycle-aware holder ever created here, kept so they can all be destroyed together
     * on detach.
     */
    private val viewHolders = mutableListOf<BaseLifeCycleViewHolder<SettingsElement>>()
    private var pageItems = arrayListOf<SettingsElement>()

    override fun onViewAttachedToWindow(holder: BaseViewHolder<SettingsElement>) {
        // Super runs first here, while detach calls super last, so the holder's lifecycle opens
        // and closes inside the framework's attach window; the safe cast skips plain holders.
        super.onViewAttachedToWindow(holder)
        (holder as? BaseLifeCycleViewHolder<SettingsElement>)?.markAttached()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder<SettingsElement>) {
        (holder as? BaseLifeCycleViewHolder<SettingsElement>)?.markDetached()
        super.onViewDetachedFromWindow(holder)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        viewHolders.forEach { viewHolder ->
            (viewHolder as? BaseLifeCycleViewHolder<SettingsElement>)?.markDestroyed()
        }
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<SettingsElement> {
        val inflater = LayoutInflater.from(parent.context)
        // Example: an ArrowLinkUrl at position 4 yields the hash code of its class as the view
        // type, and the first ArrowLinkUrl in pageItems then decides the branch. If no item of
        // that class is present, indexOfFirst yields -1 and the lookup throws.
        val viewHolder = when (val item = getItemByPosition(pageItems.indexOfFirst { it.javaClass.hashCode() == viewType })) {
            is SettingsElement.Footer -> {
                val binding = DataBindingUtil.inflate<ViewholderFooterBinding>(inflater, R.layout.viewholder_footer, parent, false)
                FooterViewHolder(binding)
            }
            is SettingsElement.PlayerSwitch -> {
                val binding = DataBindingUtil.inflate<ViewholderPlayerSwitchBinding>(inflater, R.layout.viewholder_player_switch, parent, false)
                // The view model is attached once at creation; rebinding a recycled holder only
                // changes the element.
                binding.viewModel = viewModel
                PlayerSwitchViewHolder(binding)
            }
            is SettingsElement.SettingsOption -> {
                val binding = DataBindingUtil.inflate<ViewholderSettingsOptionBinding>(inflater, R.layout.viewholder_settings_option, parent, false)
                binding.viewModel = viewModel
                SelectOptionViewHolder(binding)
            }
            is SettingsElement.ButtonAction -> {
                val binding = DataBindingUtil.inflate<ViewholderSettingsButtonActionBinding>(inflater, R.layout.viewholder_settings_button_action, parent, false)
                binding.viewModel = viewModel
                ButtonActionViewHolder(binding)
            }
            is SettingsElement.SectionTitle -> {
                val binding = DataBindingUtil.inflate<ViewholderSettingsSectionTitleBinding>(inflater, R.layout.viewholder_settings_section_title, parent, false)
                TitleSectionViewHolder(binding)
            }
            is SettingsElement.ArrowLink, is SettingsElement.ArrowLinkUrl, is SettingsElement.ArrowLinkMedia -> {
                val binding = DataBindingUtil.inflate<ViewholderArrowLinkBinding>(inflater, R.layout.viewholder_arrow_link, parent, false)
                binding.viewModel = viewModel
                LinkArrowViewHolder(binding)
            }
            else -> throw Exception("unknown viewType: $viewType")
        }
        // Only lifecycle-aware holders are tracked, for the destroy pass in
        // onDetachedFromRecyclerView.
        if (viewHolder is BaseLifeCycleViewHolder<SettingsElement>) viewHolders.add(viewHolder)
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<SettingsElement>, position: Int) {
        // Each holder was chosen for the class of the element it was created from, so the element
        // passed here is of that same kind.
        holder.bindType(pageItems[position])
    }

    override fun getItemCount(): Int {
        return pageItems.size
    }

    internal fun setItems(items: List<SettingsElement>) {
        // The removal count is taken from the old list before it is cleared; an empty new list
        // leaves only this removal notification.
        notifyItemRangeRemoved(0, pageItems.size)
        pageItems.clear()
        if (items.isNotEmpty()) {
            pageItems.addAll(items)
            notifyItemRangeInserted(0, items.size)
        }
    }

    // The item's kind is the view type; onCreateViewHolder looks up the first item of that kind
    override fun getItemViewType(position: Int): Int {
        return pageItems[position].javaClass.hashCode()
    }

    private fun getItemByPosition(position: Int): SettingsElement {
        return pageItems[position]
    }
}
