package de.obvolor.data.source.rss.dto

import de.obvolor.data.source.db.dto.Element
import java.util.Date

/** An `<item>` of a podcast's RSS feed. */
data class RssItem(
    val guid: String?,
    val title: String?,
    val description: String?,
    val enclosureUrl: String?,
    val duration: Long?,
    val pubDate: Date?,
    val episodeNumber: Int?,
    val image: String?
) {
    /** The episode as a database element, with the playlist's intro and image where the item has none. */
    fun toDb(intro: String?, imageSquare: String?): Element? {
        // An item without an enclosure can't be played and is left out. Its url serves as uid
        // where the guid is missing.
        val url = enclosureUrl ?: return null
        return Element(
            uid = guid ?: url,
            type = Element.PODCAST_EPISODE,
            title = title,
            headline = title,
            intro = description ?: intro,
            urlStream = url,
            duration = duration,
            pubDate = pubDate,
            episodeNumber = episodeNumber,
            imageSquare = image ?: imageSquare,
            isRequiredLogin = false
        )
    }
}
