/*
 * Wires the onboarding check chain. Context feeds OnboardingDataSourceImpl, which together with
 * SharedPreferencesDataSource backs OnboardingRepositoryImpl. The repository then feeds use cases
 * that fetch onboarding pages and decide whether onboarding should be shown. All providers are
 * unscoped, so each injection builds a new data source and repository.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context
import dagger.Module
import dagger.Provides
import de.obvolor.data.repository.OnboardingRepositoryImpl
import de.obvolor.data.source.onboarding.OnboardingDataSource
import de.obvolor.data.source.onboarding.OnboardingDataSourceImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.OnboardingRepository
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCase
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCaseImpl
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCaseImpl

@Module
class OnboardingCheckModule {

    @Provides
    internal fun provideOnboardingDataSource(context: Context): OnboardingDataSource =
        OnboardingDataSourceImpl(context)

    /**
     * When both modules sit in one component, this repository binding is also what
     * OnboardingModule passes to SetOnboardingAsShownUseCaseImpl.
     */
    @Provides
    internal fun provideOnboardingRepository(
        onboardingDataSource: OnboardingDataSource,
        sharedPreferencesDataSource: SharedPreferencesDataSource
    ): OnboardingRepository =
        OnboardingRepositoryImpl(onboardingDataSource, sharedPreferencesDataSource)

    @Provides
    internal fun provideFetchOnboardingData(onboardingRepository: OnboardingRepository): FetchOnboardingPageUseCase =
        FetchOnboardingPageUseCaseImpl(onboardingRepository)

    @Provides
    internal fun providesHasOnboardingBeenShownUseCase(
        onboardingRepository: OnboardingRepository
    ): ShouldOnboardingBeShownUseCase =
        ShouldOnboardingBeShownUseCaseImpl(
            onboardingRepository
        )
}
