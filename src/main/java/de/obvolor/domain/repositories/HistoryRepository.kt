package de.obvolor.domain.repositories

import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import kotlinx.coroutines.flow.Flow

/**
 * Played-media history: its page title, a flow of played items, the last played audio (nullable),
 * adding an item by uid, and a full reset.
 */
interface HistoryRepository {
    suspend fun getTitle(): String?
    fun getHistory(): Flow<List<PlayerElement>>
    suspend fun getLastMedia(): PageElement.Element.Audio?
    suspend fun addToHistory(uid: String)
    suspend fun resetHistory()
}
