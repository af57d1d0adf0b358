/*
 * Builds the settings screen's use cases and a factory for SettingsViewModel. Reading and writing
 * the sound quality and looking up the settings page all go through SettingsRepository, while
 * resetting history goes through HistoryRepository. Each use case is unscoped, so a new one is
 * created per request. The factory provider collects these use cases together with the player and
 * basic measurement logging, and captures them for the view model.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.obvolor.domain.repositories.HistoryRepository
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.usecases.history.ResetHistoryUseCase
import de.obvolor.domain.usecases.history.ResetHistoryUseCaseImpl
import de.obvolor.domain.usecases.settings.GetSettingsPageUseCase
import de.obvolor.domain.usecases.settings.GetSettingsPageUseCaseImpl
import de.obvolor.domain.usecases.settings.GetSoundQualityStateUseCase
import de.obvolor.domain.usecases.settings.GetSoundQualityStateUseCaseImpl
import de.obvolor.domain.usecases.settings.SetSoundQualityStateUseCase
import de.obvolor.domain.usecases.settings.SetSoundQualityStateUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.pages.settings.SettingsViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory
import de.jalriro.library.player.DmhPlayer

@Module
class SettingsModule {
    @Provides
    internal fun providesSetSoundQualityStateUseCase(settingsRepository: SettingsRepository): SetSoundQualityStateUseCase =
        SetSoundQualityStateUseCaseImpl(settingsRepository)

    @Provides
    internal fun providesGetSoundQualityStateUseCase(settingsRepository: SettingsRepository): GetSoundQualityStateUseCase =
        GetSoundQualityStateUseCaseImpl(settingsRepository)

    @Provides
    internal fun providesResetHistoryUseCase(historyRepository: HistoryRepository): ResetHistoryUseCase =
        ResetHistoryUseCaseImpl(historyRepository)

    @Provides
    internal fun providesGetSettingsPageUseCase(settingsRepository: SettingsRepository): GetSettingsPageUseCase =
        GetSettingsPageUseCaseImpl(settingsRepository)

    /**
     * Shares the unqualified ViewModelProvider.Factory binding with PlayersModule, so these two
     * modules must sit in different components. The player is listed last here but passed first to
     * SettingsViewModel. The lambda's argument order, not this parameter order, is what must match
     * the constructor.
     */
    @Provides
    fun providePageViewModelProvider(
        getSettingsPageUseCase: GetSettingsPageUseCase,
        setSoundQualityStateUseCase: SetSoundQualityStateUseCase,
        getSoundQualityStateUseCase: GetSoundQualityStateUseCase,
        resetHistoryUseCase: ResetHistoryUseCase,
        logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
        player: DmhPlayer,
    ): ViewModelProvider.Factory {
        // Each view model built by this lambda receives the instances that were resolved when the
        // factory was provided.
        return ViewModelFactory {
            SettingsViewModel(
                player,
                getSettingsPageUseCase,
                setSoundQualityStateUseCase,
                getSoundQualityStateUseCase,
                resetHistoryUseCase,
                logBasicMeasurementUseCase
            )
        }
    }
}
