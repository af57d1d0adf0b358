/*
 * A settings screen: its optional title and its ordered rows.
 */
package de.obvolor.domain.model

data class SettingsPage(val pageTitle: String?, val pageElements: List<SettingsElement>)
