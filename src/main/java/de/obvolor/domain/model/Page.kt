/*
 * A titled page whose content is an ordered list of PageElement items.
 */
package de.obvolor.domain.model

data class Page(val title: String, val items: List<PageElement>)
