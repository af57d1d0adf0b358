/*
 * Maps a CUE container to a database row: a navigation page, a slider element or an advertisement
 * element. Each mapper returns null when a required field is missing.
 */
package de.obvolor.data.source.cue.dto

import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.Element as DbElement

/** A CUE container: a page, a menu, a slider or a single item's frame; `typeOption` says which. */
data class Element(
    val id: String?,
    val typeOption: String?,
    val title: String?,
    val headline: String?,
    val intro: String?,
    val icon: String?,
    val imageFormat: String?,
    val maxElements: Int?,
    val showHeadline: Boolean?,
    val showIntro: Boolean?,
    val elements: List<Element>?,
    val items: List<Item>?
) {
    val isSlider: Boolean get() = typeOption == DbElement.SLIDER

    /**
     * The title falls back to headline, and the result is null when both are missing or typeOption
     * is null. Every page made here is a NAVIGATION_BAR page with position 0 and id 0, which Room
     * replaces with a generated id on insert.
     */
    fun toPageDb(): Page? {
        return Page(
            title = title ?: headline ?: return null,
            pageType = Page.PageType.NAVIGATION_BAR.name,
            typeOption = typeOption ?: return null,
            iconUrl = icon
        )
    }

    /**
     * Returns null without an id. showHeadline and showIntro default to true when they are absent.
     */
    fun toSliderDb(): DbElement? {
        return DbElement(
            uid = id?.toString() ?: return null,
            type = DbElement.SLIDER,
            headline = headline,
            intro = intro,
            imageFormat = imageFormat,
            maxElements = maxElements,
            showHeadline = showHeadline ?: true,
            showIntro = showIntro ?: true
        )
    }

    fun toAdvertisementDb(): DbElement? {
        return DbElement(uid = id?.toString() ?: return null, type = DbElement.ADVERTISEMENT, imageFormat = imageFormat)
    }
}
