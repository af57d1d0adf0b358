/*
 * Pairs a page with the ElementRef values of its elements.
 */
package de.obvolor.data.source.db.dto

data class PageRef(val page: Page, val elements: List<ElementRef>)
