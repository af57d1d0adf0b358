/*
 * Builds the playback graph: one shared PlayerController that reaches PlayerService through a
 * Media3 session token, shared repositories for settings, media, history and favorites, and use
 * cases made fresh per request on top of them. The player and ad view models live in playerScope,
 * while the mini player's view model is unscoped so any owner can ask for it. Repositories are
 * singles, so every consumer sees the same instances.
 */
package de.obvolor.radioapplication.koin

import android.content.ComponentName
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import de.obvolor.data.repository.FavoritesRepositoryImpl
import de.obvolor.data.repository.HistoryRepositoryImpl
import de.obvolor.data.repository.MediaRepositoryImpl
import de.obvolor.data.repository.SettingsRepositoryImpl
import de.obvolor.data.source.device.DeviceDataSource
import de.obvolor.data.source.device.DeviceDataSourceImpl
import de.obvolor.data.source.favorites.FavoritesDataSource
import de.obvolor.data.source.favorites.FavoritesDataSourceImpl
import de.obvolor.data.source.history.HistoryDataSource
import de.obvolor.data.source.history.HistoryDataSourceImpl
import de.obvolor.domain.repositories.FavoritesRepository
import de.obvolor.domain.repositories.HistoryRepository
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.usecases.favorites.AddFavoritesUseCase
import de.obvolor.domain.usecases.favorites.AddFavoritesUseCaseImpl
import de.obvolor.domain.usecases.favorites.GetFavoritesUseCase
import de.obvolor.domain.usecases.favorites.GetFavoritesUseCaseImpl
import de.obvolor.domain.usecases.favorites.IsFavoriteUseCase
import de.obvolor.domain.usecases.favorites.IsFavoriteUseCaseImpl
import de.obvolor.domain.usecases.favorites.RemoveFavoritesUseCase
import de.obvolor.domain.usecases.favorites.RemoveFavoritesUseCaseImpl
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCaseImpl
import de.obvolor.domain.usecases.history.GetHistoryUseCase
import de.obvolor.domain.usecases.history.GetHistoryUseCaseImpl
import de.obvolor.domain.usecases.history.GetLastMediaUseCase
import de.obvolor.domain.usecases.history.GetLastMediaUseCaseImpl
import de.obvolor.domain.usecases.history.ResetHistoryUseCase
import de.obvolor.domain.usecases.history.ResetHistoryUseCaseImpl
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCaseImpl
import de.obvolor.domain.usecases.player.GetSoundQualityUseCase
import de.obvolor.domain.usecases.player.GetSoundQualityUseCaseImpl
import de.obvolor.radioapplication.features.services.player.AdViews
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.services.player.PlayerFavorite
import de.obvolor.radioapplication.features.services.player.PlayerService
import de.obvolor.radioapplication.ui.screens.ad.AdsViewModel
import de.obvolor.radioapplication.ui.screens.miniplayer.MiniPlayerViewModel
import de.obvolor.radioapplication.ui.screens.player.PlayerViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** Playback: the controller of the playback service, the media it plays, the history it writes, the favorites, the player screen. */
val playerModules = module {
    // The controller gets the MediaController builder, not a connected controller, with a token
    // naming the PlayerService component, plus the main-thread executor from ContextCompat, so
    // work handed to that executor runs on the main thread.
    single {
        val context = androidContext()
        PlayerController(
            MediaController.Builder(context, SessionToken(context, ComponentName(context, PlayerService::class.java))),
            ContextCompat.getMainExecutor(context)
        )
    }
    // This is also a single, so every caller shares the same AdViews built from the Koin context.
    single { AdViews(androidContext()) }

    // The settings repository is defined here, beside the player, yet the settings use cases in
    // the screens module get their dependency through get(), so this module must be loaded for
    // them to resolve.
    single<SettingsRepository> { SettingsRepositoryImpl(get(), get(), get()) }
    factory<GetSoundQualityUseCase> { GetSoundQualityUseCaseImpl(get()) }
    single<DeviceDataSource> { DeviceDataSourceImpl(androidContext()) }
    // Five dependencies are resolved by type; each must be defined in some loaded module, or
    // creating the media repository fails at runtime.
    single<MediaRepository> { MediaRepositoryImpl(get(), get(), get(), get(), get()) }
    factory<GetMediaUseCase> { GetMediaUseCaseImpl(get()) }
    single<HistoryDataSource> { HistoryDataSourceImpl(get()) }
    // History and favorites follow the same chain: a single data source, a single repository over
    // it, and factories for the use cases that wrap it.
    single<HistoryRepository> { HistoryRepositoryImpl(get(), get(), get(), get(), get(), get()) }
    factory<AddMediaToHistoryUseCase> { AddMediaToHistoryUseCaseImpl(get()) }
    factory<GetHistoryUseCase> { GetHistoryUseCaseImpl(get()) }
    factory<GetLastMediaUseCase> { GetLastMediaUseCaseImpl(get()) }
    factory<ResetHistoryUseCase> { ResetHistoryUseCaseImpl(get()) }
    single<FavoritesDataSource> { FavoritesDataSourceImpl(get()) }
    single<FavoritesRepository> { FavoritesRepositoryImpl(get(), get(), get(), get(), get(), get()) }
    factory<GetFavoritesUseCase> { GetFavoritesUseCaseImpl(get()) }
    factory<AddFavoritesUseCase> { AddFavoritesUseCaseImpl(get()) }
    factory<RemoveFavoritesUseCase> { RemoveFavoritesUseCaseImpl(get()) }
    factory<IsFavoriteUseCase> { IsFavoriteUseCaseImpl(get()) }
    // Unlike the repositories, PlayerFavorite is a factory, so each request builds a new one from
    // five resolved dependencies.
    factory { PlayerFavorite(get(), get(), get(), get(), get()) }

    // the mini player at the bottom of Home (HomeScreen asks for it with koinViewModel())
    viewModel { MiniPlayerViewModel(get(), get(), get(), get(), get()) }

    // PlayerViewModel and AdsViewModel are only reachable from a scope named playerScope; a lookup
    // without that scope does not find them.
    scope(named("playerScope")) {
        viewModel { PlayerViewModel(get(), get()) }
        viewModel { AdsViewModel(get(), get()) }
    }
}
