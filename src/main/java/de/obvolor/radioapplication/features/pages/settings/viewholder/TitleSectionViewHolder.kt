/*
 * Binds a section header in the settings list. It maps the item's TitleType to the settings or
 * informations string and sets that as the binding title.
 */
package de.obvolor.radioapplication.features.pages.settings.viewholder

import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderSettingsSectionTitleBinding
import de.obvolor.radioapplication.utils.BaseViewHolder

class TitleSectionViewHolder(private val binding: ViewholderSettingsSectionTitleBinding)
    : BaseViewHolder<SettingsElement>(binding.root){

    override fun bindType(item: SettingsElement) {
        // Items that are not a SectionTitle are ignored, leaving the title unchanged.
        if(item is SettingsElement.SectionTitle) {
            binding.title = getTitle(item.titleType)
        }
    }

    private fun getTitle(type: SettingsElement.SectionTitle.Companion.TitleType): String {
        // Covers both TitleType values, which are nested in SectionTitle's companion object.
        return when(type) {
            SettingsElement.SectionTitle.Companion.TitleType.TITLE_TYPE_SETTINGS -> binding.root.context.applicationContext.getString(
                R.string.settings)
            SettingsElement.SectionTitle.Companion.TitleType.TITLE_TYPE_INFORMATIONS -> binding.root.context.applicationContext.getString(
                R.string.informations)
        }
    }
}
