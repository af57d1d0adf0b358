package de.obvolor.data.source.favorites

import kotlinx.coroutines.flow.Flow

interface FavoritesDataSource {
    /** The uids of the favorites, in the order they were marked. */
    fun get(): Flow<List<String>>
    /**
     * Emits again whenever the favorite state of the uid changes.
     */
    fun isFavorite(uid: String): Flow<Boolean>
    suspend fun add(uid: String)
    suspend fun remove(uid: String)
}
