package de.obvolor.domain.model

/** The parts of a podcast page: the playlist's image, its episodes and its footer. */
sealed class PodcastElement : PageElement() {
    /**
     * The playlist's image is nullable. isActive marks one of the episodes.
     */
    data class Image(val imageUrl: String?) : PodcastElement()
    data class Episode(val uid: String, val headline: String, val intro: String, val isActive: Boolean) : PodcastElement()
    data class Footer(val text: String?) : PodcastElement()
}
