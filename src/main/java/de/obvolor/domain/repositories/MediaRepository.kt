package de.obvolor.domain.repositories

import de.obvolor.domain.model.PlayerElement

/**
 * Loads one playable item by uid and returns it as its PlayerElement kind.
 */
interface MediaRepository {
    suspend fun getMedia(uid: String): PlayerElement
}
