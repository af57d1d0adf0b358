/*
 * Playable media in three kinds that share titles, images, texts, a stream url and a login flag,
 * so the player can handle them alike. RadioStream adds an optional ad url and separate flags for
 * showing its title and its cover. AudioNews and PodcastEpisode add a duration.
 */
package de.obvolor.domain.model

sealed class PlayerElement {
    abstract val uid: String
    abstract val title: String
    abstract val imageRectangle: String?
    abstract val imageSquare: String?
    abstract val headline: String
    abstract val intro: String
    abstract val textHead: String
    abstract val textIntro: String
    /**
     * The address the player streams from; every kind must have one.
     */
    abstract val urlStream: String
    abstract val isRequiredLogin: Boolean

    /**
     * urlAd may be null; displayTitle and displayCover are set independently.
     */
    data class RadioStream(
        override val uid: String,
        override val title: String,
        override val imageRectangle: String?,
        override val imageSquare: String?,
        override val headline: String,
        override val intro: String,
        override val textHead: String,
        override val textIntro: String,
        override val urlStream: String,
        override val isRequiredLogin: Boolean,
        val urlAd: String?,
        val displayTitle: Boolean,
        val displayCover: Boolean
    ) : PlayerElement()

    /**
     * Has the same fields as PodcastEpisode; keeping them as separate types lets code tell news
     * from episodes by type.
     */
    data class AudioNews(
        override val uid: String,
        override val title: String,
        override val imageRectangle: String?,
        override val imageSquare: String?,
        override val headline: String,
        override val intro: String,
        override val textHead: String,
        override val textIntro: String,
        override val urlStream: String,
        override val isRequiredLogin: Boolean,
        val duration: Long
    ) : PlayerElement()

    data class PodcastEpisode(
        override val uid: String,
        override val title: String,
        override val imageRectangle: String?,
        override val imageSquare: String?,
        override val headline: String,
        override val intro: String,
        override val textHead: String,
        override val textIntro: String,
        override val urlStream: String,
        override val isRequiredLogin: Boolean,
        val duration: Long
    ) : PlayerElement()
}
