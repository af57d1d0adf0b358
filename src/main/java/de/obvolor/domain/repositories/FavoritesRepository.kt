package de.obvolor.domain.repositories

import de.obvolor.domain.model.PlayerElement
import kotlinx.coroutines.flow.Flow

/**
 * Exposes the favorite radio streams and a per-uid favorite flag as flows, and adds or removes
 * favorites by uid.
 */
interface FavoritesRepository {
    fun getFavorites(): Flow<List<PlayerElement.RadioStream>>
    fun isFavorite(uid: String): Flow<Boolean>
    suspend fun addFavorite(uid: String)
    suspend fun removeFavorite(uid: String)
}
