package de.obvolor.domain.model

/** The advertisement page shown at start: its image is the square or the rectangular one by [imageRatio]. */
data class AdvertisementPage(
    val uid: String,
    val title: String,
    val subtitle: String?,
    val image: String?,
    val buttonText: String?,
    val buttonUrl: String?,
    val imageRatio: String?
)
