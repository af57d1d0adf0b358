/*
 * Shows a button-link element by copying its text and tint into the binding and also handing over
 * the whole element.
 */
package de.obvolor.radioapplication.features.pages.page.viewholder

import de.obvolor.domain.model.PageElement
import de.obvolor.radioapplication.databinding.ViewholderLinkBinding
import de.obvolor.radioapplication.utils.BaseViewHolder

class LinkViewHolder(private val binding: ViewholderLinkBinding) : BaseViewHolder<PageElement>(binding.root) {
    override fun bindType(item: PageElement) {
        // Any other element kind fails this cast, so only button links may be bound here.
        val button = item as PageElement.ButtonLinK
        binding.apply {
            this.text = button.text
            this.colorTint = button.colorTint
            this.element = button
        }
    }
}
