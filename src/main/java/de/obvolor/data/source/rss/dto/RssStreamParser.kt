/*
 * Walks the feed with a pull parser and collects each item's child element texts and two
 * attributes into a map keyed by tag name. Each finished map becomes an RssItem. Tags outside an
 * item are skipped, and inside an item a later element with the same name overwrites an earlier
 * one.
 */
package de.obvolor.data.source.rss.dto

import android.util.Xml
import org.xmlpull.v1.XmlPullParser
import java.io.StringReader
import java.text.SimpleDateFormat
import java.util.Locale

/** Reads the items of an RSS 2.0 podcast feed (with the itunes: extensions for duration, episode and image). */
class RssStreamParser {

    fun parse(feed: String): List<RssItem> {
        val parser = Xml.newPullParser().apply {
            // With namespaces off, prefixed names such as itunes:duration arrive as plain strings
            // that match the map keys.
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            setInput(StringReader(feed))
        }
        val items = mutableListOf<RssItem>()
        // Non-null only between an item's start tag and its end tag.
        var values: MutableMap<String, String>? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            if (parser.eventType != XmlPullParser.START_TAG && parser.eventType != XmlPullParser.END_TAG) continue
            val name = parser.name
            when {
                // The item start and end tags are checked first. After them, any other end tag,
                // and any start tag outside an item, is ignored.
                parser.eventType == XmlPullParser.START_TAG && name == "item" -> values = mutableMapOf()
                parser.eventType == XmlPullParser.END_TAG && name == "item" -> values?.let { items.add(it.toItem()) }.also { values = null }
                parser.eventType == XmlPullParser.END_TAG -> Unit
                values == null -> Unit
                // enclosure and itunes:image carry their value in an attribute, not in text, so a
                // missing attribute simply leaves the key unset.
                name == "enclosure" -> parser.getAttributeValue(null, "url")?.let { values!![name] = it }
                name == "itunes:image" -> parser.getAttributeValue(null, "href")?.let { values!![name] = it }
                else -> runCatching { parser.nextText().trim() }.onSuccess { values!![name] = it } // a group of elements has no text of its own
            }
        }
        return items
    }

    /**
     * A missing or unparsable duration, date or episode number becomes null instead of failing the
     * item. For example, duration 1:02:03 folds to (1*60+2)*60+3 = 3723 s, which is 3723000 ms.
     */
    private fun Map<String, String>.toItem() = RssItem(
        guid = this["guid"],
        title = this["title"],
        description = this["description"],
        enclosureUrl = this["enclosure"],
        duration = this["itunes:duration"]?.toDurationMs(),
        pubDate = this["pubDate"]?.let { runCatching { SimpleDateFormat(PUB_DATE, Locale.US).parse(it) }.getOrNull() },
        episodeNumber = this["itunes:episode"]?.toIntOrNull(),
        image = this["itunes:image"]
    )

    /** itunes:duration is seconds or [[h:]m:]s; the player counts milliseconds. */
    private fun String.toDurationMs(): Long? =
        split(':').map { it.toLongOrNull() ?: return null }.fold(0L) { total, part -> total * 60 + part } * 1000

    /**
     * The RSS pubDate pattern. It is parsed with Locale.US so English day and month names match
     * whatever the device locale is.
     */
    private companion object {
        const val PUB_DATE = "EEE, dd MMM yyyy HH:mm:ss Z"
    }
}
