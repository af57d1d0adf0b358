package de.obvolor.radioapplication.koin

import de.obvolor.data.repository.OnboardingRepositoryImpl
import de.obvolor.data.repository.PermissionRepositoryImpl
import de.obvolor.data.source.onboarding.OnboardingDataSource
import de.obvolor.data.source.onboarding.OnboardingDataSourceImpl
import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.data.source.usercentrics.UsercentricsDataSourceImpl
import de.obvolor.domain.repositories.OnboardingRepository
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCase
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCaseImpl
import de.obvolor.domain.usecases.onboarding.SetOnboardingAsShownUseCase
import de.obvolor.domain.usecases.onboarding.SetOnboardingAsShownUseCaseImpl
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCaseImpl
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCaseImpl
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCaseImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val activityModule = module {
    includes(dataModules, googleModules)
    single<UsercentricsDataSource> { UsercentricsDataSourceImpl(androidContext()) }
    single<PermissionRepository> { PermissionRepositoryImpl(get()) }
    factory<ArePermissionsSetUseCase> { ArePermissionsSetUseCaseImpl(get()) }
    factory<UpdatePermissionsUseCase> { UpdatePermissionsUseCaseImpl(get()) }
    single<OnboardingDataSource> { OnboardingDataSourceImpl(androidContext()) }
    single<OnboardingRepository> { OnboardingRepositoryImpl(get(), get()) }
    factory<FetchOnboardingPageUseCase> { FetchOnboardingPageUseCaseImpl(get()) }
    factory<SetOnboardingAsShownUseCase> { SetOnboardingAsShownUseCaseImpl(get()) }
    factory<ShouldOnboardingBeShownUseCase> { ShouldOnboardingBeShownUseCaseImpl(get()) }
}
