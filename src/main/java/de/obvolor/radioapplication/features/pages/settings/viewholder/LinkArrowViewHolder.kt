/*
 * Binds arrow-link settings rows for three SettingsElement subtypes, setting title, subtitle and
 * element on the binding. ArrowLink takes its texts from string resources chosen by arrowLinkType.
 * ArrowLinkUrl and ArrowLinkMedia supply their own title and subTitle.
 */
package de.obvolor.radioapplication.features.pages.settings.viewholder

import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderArrowLinkBinding
import de.obvolor.radioapplication.utils.BaseViewHolder

class LinkArrowViewHolder(private val binding: ViewholderArrowLinkBinding)
    : BaseViewHolder<SettingsElement>(binding.root) {

    override fun bindType(item: SettingsElement) {
        if(item is SettingsElement.ArrowLink) {
            binding.title = getTitle(item.arrowLinkType)
            // Only the newscenter link gets a subtitle string. For the usercentrics link the
            // subtitle is set to null.
            binding.subtitle = if (item.arrowLinkType == SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_NEWSCENTER) {
                binding.root.context.applicationContext.getString(R.string.interests_settings_subtitle)
            } else null
            binding.element = item
        }
        // These are separate if checks, not else-if. An item that matches none of the three
        // subtypes leaves title, subtitle and element as they were.
        if(item is SettingsElement.ArrowLinkUrl) {
            binding.title = item.title
            binding.subtitle = item.subTitle
            binding.element = item
        }
        if(item is SettingsElement.ArrowLinkMedia) {
            binding.title = item.title
            binding.subtitle = item.subTitle
            binding.element = item
        }
    }

    private fun getTitle(type: SettingsElement.ArrowLink.ArrowLinkType): String {
        // Covers both ArrowLinkType values, each mapped to its own title string.
        return when(type) {
            SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_USERCENTRICS -> binding.root.context.applicationContext.getString(R.string.privacy_settings_title)
            SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_NEWSCENTER -> binding.root.context.applicationContext.getString(R.string.interests_settings_title)
        }
    }
}
