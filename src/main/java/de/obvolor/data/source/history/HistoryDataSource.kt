package de.obvolor.data.source.history

import kotlinx.coroutines.flow.Flow

interface HistoryDataSource {
    /** The uids of the played media, newest first. */
    fun get(): Flow<List<String>>
    suspend fun add(uid: String)
    suspend fun reset()
}
