/*
 * Provides the data fetch use case and a named factory for SplashViewModel. The view model
 * combines catalogue fetching with the permission, onboarding and advertisement use cases, which
 * are bound in other modules.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.FetchDataUseCaseImpl
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.radioapplication.features.splash.SplashViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

import javax.inject.Named

@Module
class SplashModule {

    @Provides
    internal fun provideFetchDataUseCase(repository: CatalogueRepository): FetchDataUseCase =
        FetchDataUseCaseImpl(repository)

    @Provides
    @Named("Splash")
    fun provideViewModelProvider(
        fetchDataUseCase: FetchDataUseCase,
        arePermissionsSetUseCase: ArePermissionsSetUseCase,
        shouldOnboardingBeShownUseCase: ShouldOnboardingBeShownUseCase,
        shouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase,
        incrementAdvertisementRestartCounterUseCase: IncrementAdvertisementRestartCounterUseCase
    ): ViewModelProvider.Factory {
        return ViewModelFactory {
            SplashViewModel(
                fetchDataUseCase,
                arePermissionsSetUseCase,
                shouldOnboardingBeShownUseCase,
                shouldAdvertisementBeShownUseCase,
                incrementAdvertisementRestartCounterUseCase
            )
        }
    }
}
