/*
 * Shows one episode element: the binding gets this holder as its lifecycle owner and receives the
 * element cast to an episode.
 */
package de.obvolor.radioapplication.features.pages.page.viewholder

import androidx.lifecycle.LifecycleRegistry
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.databinding.ViewholderEpisodeBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class EpisodeViewHolder(private val binding: ViewholderEpisodeBinding) : BaseLifeCycleViewHolder<PageElement>(binding.root) {
    override fun bindType(item: PageElement) {
        binding.apply {
            // Observable values in the layout then follow this holder's own registry, not the
            // screen's lifecycle.
            this.lifecycleOwner = this@EpisodeViewHolder
            this.episode = item as PageElement.Episode
        }
    }

    override val lifecycleRegistry = LifecycleRegistry(this)
}
