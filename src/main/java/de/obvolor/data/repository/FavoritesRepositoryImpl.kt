/*
 * Turns the stored favorite uids into playable radio streams for the player. FavoritesDataSource
 * owns the uids and their order, RoomDatasource supplies each element, and the other collaborators
 * fill in the player fields. isFavorite, addFavorite and removeFavorite only forward to
 * FavoritesDataSource.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.device.DeviceDataSource
import de.obvolor.data.source.favorites.FavoritesDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.FavoritesRepository
import de.obvolor.domain.usecases.player.GetSoundQualityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class FavoritesRepositoryImpl(
    private val roomDatasource: RoomDatasource,
    private val sharedPreferences: SharedPreferencesDataSource,
    private val usercentricsDataSource: UsercentricsDataSource,
    private val favoritesDataSource: FavoritesDataSource,
    private val getSoundQualityUseCase: GetSoundQualityUseCase,
    private val deviceDataSource: DeviceDataSource
) : FavoritesRepository {

    /**
     * Because it is a getter and not a stored value, it is read anew for every element on every
     * emission of getFavorites.
     */
    private val backendIndex get() = sharedPreferences.getBackendUrlIndex() // follows a switch of the backend

    /**
     * combine re-runs the mapping whenever either the uid list or the sound quality emits, using
     * the latest value of each. Uids with no database element are dropped by mapNotNull, and so
     * are elements that toPlayer does not turn into a RadioStream. The list can therefore be
     * shorter than the stored uids, but it keeps their order.
     */
    override fun getFavorites(): Flow<List<PlayerElement.RadioStream>> = favoritesDataSource.get()
        .combine(getSoundQualityUseCase.execute()) { uids, quality: SoundQuality ->
            uids
                .mapNotNull { roomDatasource.getElementByUid(it) }
                .map { element ->
                    element.toPlayer(
                        backendIndex,
                        quality,
                        usercentricsDataSource.getTcString(),
                        deviceDataSource.getAdsIdentifier()
                    )
                }
                .filterIsInstance<PlayerElement.RadioStream>()
        }

    override fun isFavorite(uid: String) = favoritesDataSource.isFavorite(uid)

    override suspend fun addFavorite(uid: String) = favoritesDataSource.add(uid)

    override suspend fun removeFavorite(uid: String) = favoritesDataSource.remove(uid)
}
