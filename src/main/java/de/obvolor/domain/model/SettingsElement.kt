package de.obvolor.domain.model

sealed class SettingsElement {
    data class ArrowLinkUrl(
        val uid: String,
        val title: String,
        val subTitle: String?,
        val url: String,
        val linkType: LinkType
    ) : SettingsElement()

    enum class LinkType { INTERNAL, EXTERNAL }
}
