/*
 * Builds the player element for one stored media, filling in the current backend index, sound
 * quality, TC string and advertising id.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.device.DeviceDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.usecases.player.GetSoundQualityUseCase
import kotlinx.coroutines.flow.first

class MediaRepositoryImpl(
    private val roomDatasource: RoomDatasource,
    private val sharedPreferences: SharedPreferencesDataSource,
    private val usercentricsDataSource: UsercentricsDataSource,
    private val getSoundQualityUseCase: GetSoundQualityUseCase,
    private val deviceDataSource: DeviceDataSource
) : MediaRepository {
    /**
     * Throws NoSuchElementException when the database has no media for the uid. first() takes the
     * sound quality once, so the returned element does not follow later quality changes, unlike
     * the favorites flow.
     */
    override suspend fun getMedia(uid: String) =
        (roomDatasource.getMediaById(uid) ?: throw NoSuchElementException("No media with id: $uid")).toPlayer(
            sharedPreferences.getBackendUrlIndex(),
            getSoundQualityUseCase.execute().first(),
            usercentricsDataSource.getTcString(),
            deviceDataSource.getAdsIdentifier()
        )
}
