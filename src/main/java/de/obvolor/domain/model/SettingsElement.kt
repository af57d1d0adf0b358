/*
 * Rows of a settings page as one sealed hierarchy: section titles, the autoplay switch, option
 * pickers, an action button, links and a footer. Each row carries an enum naming the setting,
 * action or link it stands for, so a single row class can serve several uses.
 */
package de.obvolor.domain.model

sealed class SettingsElement {
    data class SectionTitle(val titleType: TitleType) : SettingsElement() {
        companion object {
            enum class TitleType { TITLE_TYPE_SETTINGS, TITLE_TYPE_INFORMATIONS }
        }
    }

    data class PlayerSwitch(val switchType: SwitchType) : SettingsElement() {
        enum class SwitchType { AUTOPLAY }
    }

    /**
     * optionType says which setting the options list belongs to: sound quality or buffer size.
     */
    data class SettingsOption(val options: List<Option>, val optionType: OptionType) : SettingsElement() {
        data class Option(val title: String)
        enum class OptionType { SOUND_QUALITY, BUFFER_SIZE }
    }

    data class ButtonAction(val colorTint: ColorTint, val actionType: ActionType) : SettingsElement() {
        enum class ActionType { RESET_HISTORY }
    }

    data class ArrowLink(val arrowLinkType: ArrowLinkType) : SettingsElement() {
        enum class ArrowLinkType { ARROW_LINK_USERCENTRICS, ARROW_LINK_NEWSCENTER }
    }

    /**
     * Unlike ArrowLink, this row carries its own url, title and link type.
     */
    data class ArrowLinkUrl(
        val uid: String,
        val title: String,
        val subTitle: String?,
        val url: String,
        val linkType: LinkType
    ) : SettingsElement()

    data class Footer(val text: String) : SettingsElement()

    /**
     * These enums are separate from PageElement's ColorTint and LinkType of the same names; one
     * cannot be used in place of the other.
     */
    enum class ColorTint { LIGHT }

    enum class LinkType { INTERNAL, EXTERNAL }
}
