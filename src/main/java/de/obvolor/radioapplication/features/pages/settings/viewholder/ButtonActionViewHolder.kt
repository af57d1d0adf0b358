/*
 * Binds a settings row that carries a single action button. The item is cast to
 * SettingsElement.ButtonAction and stored on the binding. Its actionType then picks the headline,
 * intro text and button label from string resources. Each of the three private lookups resolves
 * one of these texts for the same type.
 */
package de.obvolor.radioapplication.features.pages.settings.viewholder

import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import de.obvolor.domain.model.SettingsElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.ViewholderSettingsButtonActionBinding
import de.obvolor.radioapplication.utils.BaseViewHolder

class ButtonActionViewHolder(private val binding:ViewholderSettingsButtonActionBinding)
    : BaseViewHolder<SettingsElement>(binding.root) {

    override fun bindType(item: SettingsElement) {
        // The cast throws ClassCastException if the adapter passes this holder any other
        // SettingsElement subtype, so the item must be a ButtonAction.
        val btnActionSetting = item as SettingsElement.ButtonAction
        binding.settingAction = btnActionSetting
        // The intro view gets the subtitle text and the headline view gets the title. These texts
        // are written straight to views found in the bound layout, not through binding variables.
        binding.root.findViewById<TextView>(R.id.tv_intro).text = getSubTitle(btnActionSetting.actionType)
        binding.root.findViewById<TextView>(R.id.tv_headline).text = getTitle(btnActionSetting.actionType)
        binding.root.findViewById<AppCompatButton>(R.id.btn_action).text = getButtonText(btnActionSetting.actionType)
    }

    private fun getTitle(type: SettingsElement.ButtonAction.ActionType): String {
        return when(type) {
            // The when covers every ActionType, so a new type needs a branch here and in both
            // methods below or the code will not compile.
            SettingsElement.ButtonAction.ActionType.RESET_HISTORY -> binding.root.context.applicationContext.getString(R.string.reset_history_title)
        }
    }

    private fun getSubTitle(type: SettingsElement.ButtonAction.ActionType): String {
        return when(type) {
            SettingsElement.ButtonAction.ActionType.RESET_HISTORY -> binding.root.context.applicationContext.getString(R.string.reset_history_subtitle)
        }
    }

    private fun getButtonText(type: SettingsElement.ButtonAction.ActionType): String {
        return when(type) {
            SettingsElement.ButtonAction.ActionType.RESET_HISTORY -> binding.root.context.applicationContext.getString(R.string.reset_history_buttonText)
        }
    }
}
