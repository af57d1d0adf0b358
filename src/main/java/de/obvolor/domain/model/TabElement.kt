/*
 * One tab: its title, the kind of page it opens, that page's id and an optional icon url.
 */
package de.obvolor.domain.model

data class TabElement(val title: String, val type: PageType, val id: Long, val iconUrl: String?) {
    companion object {
        enum class PageType { LIST, HISTORY, SETTINGS, NEWSCENTER, INFO_SETTINGS }
    }
}
