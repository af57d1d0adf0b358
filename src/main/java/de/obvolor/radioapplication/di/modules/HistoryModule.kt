/*
 * Supplies the ViewModelProvider.Factory for the history page. Every dependency comes from the
 * graph except the title, which the module carries from its constructor. So the caller must create
 * the HistoryModule instance when building the component.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.history.GetHistoryPageUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.features.pages.history.HistoryViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory
import de.jalriro.library.player.DmhPlayer

@Module
class HistoryModule(private val defaultTitle: String) {

    @Provides
    fun providePageViewModelProvider(
            player: DmhPlayer,
            getHistoryPageUseCase: GetHistoryPageUseCase,
            getMediaUseCase: GetMediaUseCase,
            addMediaOnHistoryUseCase: AddMediaToHistoryUseCase,
            logEventUseCase: LogEventUseCase,
            logInfonlineEventUseCase: LogInfonlineEventUseCase,
            logBasicMeasurementUseCase: LogBasicMeasurementUseCase
    ): ViewModelProvider.Factory {
        // The lambda captures the injected player and the six use cases. addMediaOnHistoryUseCase
        // is passed as HistoryViewModel's fifth argument, in the same order as the parameters of
        // this method.
        return ViewModelFactory {
            HistoryViewModel(defaultTitle, player, getHistoryPageUseCase, getMediaUseCase, addMediaOnHistoryUseCase, logEventUseCase, logInfonlineEventUseCase, logBasicMeasurementUseCase)
        }
    }
}
