/*
 * Shows a media element in the rectangular slider layout, binding it with this holder as lifecycle
 * owner, backed by the registry below.
 */
package de.obvolor.radioapplication.features.pages.page.viewholder

import androidx.lifecycle.LifecycleRegistry
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.databinding.ViewholderElementSliderRectangularBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class MediaRectangularViewHolder(private val binding: ViewholderElementSliderRectangularBinding) : BaseLifeCycleViewHolder<PageElement>(binding.root){
    override fun bindType(item: PageElement) {
        binding.apply {
            this.lifecycleOwner = this@MediaRectangularViewHolder
            this.media = item as PageElement.Media
        }
    }

    /**
     * The registry holds the holder's own lifecycle state and is built at construction, so it
     * exists before any bind.
     */
    override val lifecycleRegistry = LifecycleRegistry(this)
}
