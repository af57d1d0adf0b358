/*
 * Binds one history entry to its row layout and acts as the binding's lifecycle owner through its
 * own LifecycleRegistry, which it hands to the base class.
 */
package de.obvolor.radioapplication.features.pages.history

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.databinding.ViewholderHistoryBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class HistoryViewHolder(private val binding: ViewholderHistoryBinding): BaseLifeCycleViewHolder<PageElement>(binding.root) {

    private val registry = LifecycleRegistry(this)

    override fun getLifecycleRegistry(): LifecycleRegistry = registry

    override fun bindType(item: PageElement) {
        binding.lifecycleOwner = this
        // Any PageElement other than MediaHistory fails this cast with a ClassCastException.
        binding.media = item as PageElement.MediaHistory
    }
}
