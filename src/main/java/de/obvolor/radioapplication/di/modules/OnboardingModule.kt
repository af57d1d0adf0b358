/*
 * Provides the onboarding screen's view model factory and the use case that records onboarding as
 * shown. The repository, the page-fetching use case and the permission and advertisement use cases
 * come from other bindings in the component, for example OnboardingCheckModule for the first two.
 * The factory lambda builds a new OnboardingViewModel from the captured use cases each time it is
 * invoked.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.OnboardingRepository
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCase
import de.obvolor.domain.usecases.onboarding.SetOnboardingAsShownUseCase
import de.obvolor.domain.usecases.onboarding.SetOnboardingAsShownUseCaseImpl
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.radioapplication.features.onboarding.OnboardingViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class OnboardingModule {

    @Provides
    internal fun providesSetOnboardingAsShownUseCase(onboardingRepository: OnboardingRepository): SetOnboardingAsShownUseCase =
        SetOnboardingAsShownUseCaseImpl(onboardingRepository)

    @Provides
    internal fun provideViewModelProvider(
        fetchOnboardingPageUseCase: FetchOnboardingPageUseCase,
        setOnboardingAsShownUseCase: SetOnboardingAsShownUseCase,
        arePermissionsSetUseCase: ArePermissionsSetUseCase,
        getShouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase
    ): ViewModelProvider.Factory {
        return ViewModelFactory {
            OnboardingViewModel(
                fetchOnboardingPageUseCase,
                setOnboardingAsShownUseCase,
                arePermissionsSetUseCase,
                getShouldAdvertisementBeShownUseCase
            )
        }
    }
}
