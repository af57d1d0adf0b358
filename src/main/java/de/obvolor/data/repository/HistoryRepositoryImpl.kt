/*
 * Serves the playback history as player or history items by resolving stored uids against elements
 * in the Room database. The history data source holds only uids. getHistory recomputes its list
 * whenever either the uid list or the sound quality emits, and it attaches the consent string and
 * the advertising identifier to each item. The backend index is read again on every use, so items
 * built after a backend switch use the new index.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.device.DeviceDataSource
import de.obvolor.data.source.history.HistoryDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.HistoryRepository
import de.obvolor.domain.usecases.player.GetSoundQualityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.firstOrNull

class HistoryRepositoryImpl(
    private val roomDatasource: RoomDatasource,
    private val sharedPreferences: SharedPreferencesDataSource,
    private val usercentricsDataSource: UsercentricsDataSource,
    private val historyDataSource: HistoryDataSource,
    private val getSoundQualityUseCase: GetSoundQualityUseCase,
    private val deviceDataSource: DeviceDataSource
) : HistoryRepository {

    private val backendIndex get() = sharedPreferences.getBackendUrlIndex() // follows a switch of the backend

    override suspend fun getTitle(): String? = roomDatasource.getHistoryPage()?.title
    /**
     * mapNotNull silently drops any uid whose element is no longer in the database, so the output
     * can be shorter than the uid list. The consent string and the advertising identifier are
     * fetched again for each element on every emission.
     */
    override fun getHistory(): Flow<List<PlayerElement>> = historyDataSource.get()
        .combine(getSoundQualityUseCase.execute() ) { uids, quality: SoundQuality ->
            uids
                .mapNotNull { roomDatasource.getElementByUid(it)}
                .map { element ->
                    element.toPlayer(
                        backendIndex,
                        quality,
                        usercentricsDataSource.getTcString(),
                        deviceDataSource.getAdsIdentifier()
                    )
                }
        }

    /**
     * Reads only the first emission of the history flow and the uid at index 0 in it. An empty
     * flow, an empty list or a uid with no stored element yields null.
     */
    override suspend fun getLastMedia(): PageElement.Element.Audio? =
        historyDataSource
            .get()
            .firstOrNull()
            ?.getOrNull(0)
            ?.let { roomDatasource.getElementByUid(it)?.toHistory(backendIndex) }

    override suspend fun addToHistory(uid: String) {
        historyDataSource.add(uid)
    }

    override suspend fun resetHistory() = historyDataSource.reset()
}
