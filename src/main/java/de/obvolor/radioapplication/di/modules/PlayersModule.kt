/*
 * Supplies the in-app rating use cases and the factory that builds the player screen's view model.
 * Both rating use cases are built on an InAppRatingRepository backed by shared preferences. The
 * factory provider then gathers the player, the tracking and media use cases, the cast state use
 * case and the two rating use cases. It captures them all in a lambda that constructs
 * PlayerViewModel.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.obvolor.data.repository.InAppRatingRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.InAppRatingRepository
import de.obvolor.domain.usecases.chromecast.GetCastStateUseCase
import de.obvolor.domain.usecases.history.GetLastMediaUseCase
import de.obvolor.domain.usecases.inAppRating.CheckForInAppReviewVisibilityUseCase
import de.obvolor.domain.usecases.inAppRating.CheckForInAppReviewVisibilityUseCaseImpl
import de.obvolor.domain.usecases.inAppRating.SetInAppReviewAsShownUseCase
import de.obvolor.domain.usecases.inAppRating.SetInAppReviewAsShownUseCaseImpl
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.features.player.PlayerViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory
import de.jalriro.library.player.DmhPlayer

@Module
class PlayersModule {

    /**
     * This binding is unscoped, so the two use cases below each receive their own repository
     * instance. Whatever state they share passes through SharedPreferencesDataSource.
     */
    @Provides
    fun provideInAppReviewRepository(sharedPreferencesDataSource: SharedPreferencesDataSource): InAppRatingRepository {
        return InAppRatingRepositoryImpl(sharedPreferencesDataSource)
    }

    @Provides
    fun providesSetInAppReviewAsShownUseCase(inAppRatingRepository: InAppRatingRepository): SetInAppReviewAsShownUseCase {
        return SetInAppReviewAsShownUseCaseImpl(inAppRatingRepository)
    }

    @Provides
    fun providesCheckForInAppReviewVisibilityUseCase(inAppRatingRepository: InAppRatingRepository): CheckForInAppReviewVisibilityUseCase {
        return CheckForInAppReviewVisibilityUseCaseImpl(inAppRatingRepository)
    }

    /**
     * Binds the unqualified ViewModelProvider.Factory, as SettingsModule also does, so Dagger
     * accepts the two modules only in different components. The arguments are resolved once, when
     * the factory is provided, and every PlayerViewModel the lambda creates reuses those same
     * instances. The order of the lambda's arguments must match PlayerViewModel's constructor.
     */
    @Provides
    fun provideViewModelProvider(
        player: DmhPlayer,
        logEventUseCase: LogEventUseCase,
        logInfonlineEventUseCase: LogInfonlineEventUseCase,
        logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
        getLastMediaUseCase: GetLastMediaUseCase,
        getMediaUseCase: GetMediaUseCase,
        setInAppReviewAsShownUseCase: SetInAppReviewAsShownUseCase,
        checkForInAppReviewVisibilityUseCase: CheckForInAppReviewVisibilityUseCase,
        getCastStateUseCase: GetCastStateUseCase
    ): ViewModelProvider.Factory {
        return ViewModelFactory {
            PlayerViewModel(
                player,
                logEventUseCase,
                logInfonlineEventUseCase,
                logBasicMeasurementUseCase,
                getLastMediaUseCase,
                getMediaUseCase,
                setInAppReviewAsShownUseCase,
                checkForInAppReviewVisibilityUseCase,
                getCastStateUseCase
            )
        }
    }
}
