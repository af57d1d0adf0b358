/*
 * Supplies the repositories and playback objects for ServiceScope. Each repository wraps a data
 * source bound in RoomModule or SharedPreferencesModule, and the ExoPlayerDMH provider combines
 * three of them with the MediaSessionDMH. Because every binding here is scoped, within one
 * component each is built once, so the player and any other injection target receive the same
 * repository instances. The Context given to the constructor is kept for the module's lifetime and
 * handed to both the player and the media session.
 */
package de.jalriro.library.player.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import de.jalriro.library.player.ExoPlayerDMH
import de.jalriro.library.player.MediaSessionDMH
import de.jalriro.library.player.datasources.room.datasources.MediaInfoDataSource
import de.jalriro.library.player.datasources.sharedPreferences.PlaylistDataSource
import de.jalriro.library.player.datasources.sharedPreferences.SettingsDataSource
import de.jalriro.library.player.di.scopes.ServiceScope
import de.jalriro.library.player.repositories.MediaInfoRepository
import de.jalriro.library.player.repositories.MediaInfoRepositoryImpl
import de.jalriro.library.player.repositories.QueueRepository
import de.jalriro.library.player.repositories.QueueRepositoryImpl
import de.jalriro.library.player.repositories.SettingsRepository
import de.jalriro.library.player.repositories.SettingsRepositoryImpl

@Module
class PlayerModule(private val context: Context) {

    @ServiceScope
    @Provides
    internal fun providesPlaybackRepository(
            mediaInfoDataSource: MediaInfoDataSource
    ): MediaInfoRepository = MediaInfoRepositoryImpl(
            mediaInfoDataSource
    )

    /**
     * Returns the QueueRepository, backed by the playlist that SharedPreferencesModule stores in
     * SharedPreferences.
     */
    @ServiceScope
    @Provides
    internal fun providesQueueDataSource(
    playlistDataSource: PlaylistDataSource
    ): QueueRepository = QueueRepositoryImpl(
            playlistDataSource
    )

    @ServiceScope
    @Provides
    internal fun providesSettingsRepository(
            settingsDataSource: SettingsDataSource
    ): SettingsRepository = SettingsRepositoryImpl(
            settingsDataSource
    )

    @ServiceScope
    @Provides
    internal fun provideSimpleExoPlayer(
            mediaInfoRepository: MediaInfoRepository,
            settingsRepository: SettingsRepository,
            mediaSession: MediaSessionDMH,
            queueRepository: QueueRepository
    ): ExoPlayerDMH = ExoPlayerDMH(
                    context,
                    mediaInfoRepository,
                    settingsRepository,
                    queueRepository,
                    mediaSession
    )

    @ServiceScope
    @Provides
    internal fun provideMediaSessionCompat(): MediaSessionDMH =
            MediaSessionDMH(context, "StreamingService")
}
