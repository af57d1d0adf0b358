/*
 * Converts a CUE article into a database Element by choosing the element type from articleType and
 * copying the fields across one for one. EventDate and ExternalContent are kept whole, and
 * Converters stores them as JSON.
 */
package de.obvolor.data.source.cue.dto

import de.obvolor.data.source.db.dto.Element

/** A CUE article: a radio stream, an audio, a podcast playlist, an external content (article, link) or an event. */
data class Item(
    val id: String?,
    val articleType: String?,
    val title: String?,
    val headline: String?,
    val intro: String?,
    val textPlayerhead: String?,
    val textPlayerintro: String?,
    val textCopy: String?,
    val textFooter: String?,
    val externalContent: ExternalContent?,
    val isRequiredLogin: Boolean?,
    val category: String?,
    val eventDate: EventDate?,
    val imageRectangle: String?,
    val imageSquare: String?,
    val author: String?,
    val feedUrl: String?,
    val sorting: String?,
    val numberOfEpisodes: Int?,
    val urlStream: String?,
    val adUrl: String?,
    val adType: String?,
    val duration: Long?,
    val low: String?,
    val medium: String?,
    val high: String?,
    val displayCover: Boolean?,
    val readMetadata: Boolean?,
    val showHeadline: Boolean?,
    val showIntro: Boolean?,
    val articleButtonText: String?,
    val articleButton: String?
) {
    /**
     * The event's place and times are kept as the strings given; started and ended are not parsed
     * here.
     */
    data class EventDate(
        val city: String?,
        val started: String?,
        val ended: String?,
        val eventPlace: String?,
        val houseNumber: String?,
        val street: String?,
        val zip: String?
    )

    /** The item as a database element; relative internal links are resolved against [baseWebUrl]. Unknown types give null. */
    fun toDb(baseWebUrl: String? = null): Element? {
        /**
         * stream, audio and externalAudio map to the database's own types. An articleType that
         * already equals one of TYPES passes through unchanged, and any other value, null
         * included, gives no element. The elvis operator is there only because the pass-through
         * branch has the nullable type of articleType.
         */
        val type = when (articleType) {
            "stream" -> Element.RADIO_STREAM
            "audio", "externalAudio" -> Element.AUDIO_NEWS
            in TYPES -> articleType
            else -> return null
        } ?: return null
        /**
         * Returns null without an id. showHeadline and showIntro default to true, as in the slider
         * mapper.
         */
        return Element(
            uid = id?.toString() ?: return null,
            type = type,
            title = title,
            headline = headline,
            intro = intro,
            textPlayerhead = textPlayerhead,
            textPlayerintro = textPlayerintro,
            textCopy = textCopy,
            textFooter = textFooter,
            externalContent = externalContent?.let {
                // A url is made absolute only when it starts with a slash and baseWebUrl is given.
                // trimEnd removes the base's trailing slashes so the result has no double slash:
                // for example, base "site/" and url "/a/b" give "site/a/b". Absolute and null urls
                // are kept as they are.
                if (baseWebUrl != null && it.url?.startsWith("/") == true) it.copy(url = baseWebUrl.trimEnd('/') + it.url) else it
            },
            isRequiredLogin = isRequiredLogin,
            category = category,
            eventDate = eventDate,
            imageRectangle = imageRectangle,
            imageSquare = imageSquare,
            author = author,
            feedUrl = feedUrl,
            sorting = sorting,
            numberOfEpisodes = numberOfEpisodes,
            urlStream = urlStream,
            adUrl = adUrl,
            adType = adType,
            duration = duration,
            low = low,
            medium = medium,
            high = high,
            displayCover = displayCover,
            readMetadata = readMetadata,
            showHeadline = showHeadline ?: true,
            showIntro = showIntro ?: true,
            articleButtonText = articleButtonText,
            articleButton = articleButton
        )
    }

    /**
     * The database types that an articleType can already carry to be accepted as it is.
     */
    private companion object {
        val TYPES = listOf(
            Element.RADIO_STREAM, Element.AUDIO_NEWS, Element.PODCAST_PLAYLIST, Element.PODCAST_EPISODE,
            Element.EXTERNAL_CONTENT, Element.EVENT, Element.ADVERTISEMENT_ITEM
        )
    }
}
