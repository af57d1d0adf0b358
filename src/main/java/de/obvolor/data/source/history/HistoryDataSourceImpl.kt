package de.obvolor.data.source.history

import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.History

/** The history in the database's History table: a media played again moves to the top. */
class HistoryDataSourceImpl(private val dataDao: DataDao) : HistoryDataSource {
    override fun get() = dataDao.getHistoryIds()

    override suspend fun add(uid: String) {
        // The old row goes first so that a media played again keeps one entry and gets a new,
        // newest id.
        dataDao.deleteHistory(uid)
        dataDao.insertHistory(History(uid))
    }

    override suspend fun reset() = dataDao.deleteAllHistory()
}
