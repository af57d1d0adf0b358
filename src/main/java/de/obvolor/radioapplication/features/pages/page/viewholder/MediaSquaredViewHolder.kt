/*
 * Shows a media element in the square slider layout, following the same binding path as the other
 * media holders but with a different layout.
 */
package de.obvolor.radioapplication.features.pages.page.viewholder

import androidx.lifecycle.LifecycleRegistry
import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.databinding.ViewholderElementSliderSquareBinding
import de.obvolor.radioapplication.utils.BaseLifeCycleViewHolder

class MediaSquaredViewHolder(private val binding: ViewholderElementSliderSquareBinding) : BaseLifeCycleViewHolder<PageElement>(binding.root) {
    override fun bindType(item: PageElement) {
        binding.apply {
            // Using the holder rather than the screen as owner scopes the layout's observers to
            // this one row.
            this.lifecycleOwner = this@MediaSquaredViewHolder
            this.media = item as PageElement.Media
        }
    }

    override val lifecycleRegistry = LifecycleRegistry(this)
}
