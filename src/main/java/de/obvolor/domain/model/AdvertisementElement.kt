/*
 * One advertisement with both a square and a rectangular image; every field except uid and title
 * is optional.
 */
package de.obvolor.domain.model

data class AdvertisementElement(
    val uid: String,
    val title: String,
    val subtitle: String?,
    val squareImage: String?,
    val rectangleImage: String?,
    val buttonText: String?,
    val buttonUrl: String?
)
