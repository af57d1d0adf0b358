/*
 * Declares the activity-side Koin module and includes the data and Google modules, so loading this
 * module alone brings them in. Data sources and repositories are singles kept for the app's life,
 * while each use case is a factory created anew per injection around those singles. RadioViewModel
 * takes seven dependencies, each resolved by type from the combined graph.
 */
package de.obvolor.radioapplication.koin

import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.tasks.Task
import de.obvolor.radioapplication.features.RadioViewModel
import de.obvolor.data.repository.AdvertisementRepositoryImpl
import de.obvolor.data.repository.OnboardingRepositoryImpl
import de.obvolor.data.repository.PermissionRepositoryImpl
import de.obvolor.data.source.onboarding.OnboardingDataSource
import de.obvolor.data.source.onboarding.OnboardingDataSourceImpl
import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.data.source.usercentrics.UsercentricsDataSourceImpl
import de.obvolor.domain.repositories.AdvertisementRepository
import de.obvolor.domain.repositories.OnboardingRepository
import de.obvolor.domain.usecases.advertisement.GetAdvertisementPageUseCase
import de.obvolor.domain.usecases.advertisement.GetAdvertisementPageUseCaseImpl
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCaseImpl
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCaseImpl
import de.obvolor.domain.usecases.advertisement.SetAdvertisementAsShownUseCase
import de.obvolor.domain.usecases.advertisement.SetAdvertisementAsShownUseCaseImpl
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
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import java.util.concurrent.Executors

val activityModule = module {
    includes(dataModules, googleModules)
    single<UsercentricsDataSource> { UsercentricsDataSourceImpl(androidContext()) }
    single<PermissionRepository> { PermissionRepositoryImpl(get()) }
    factory<ArePermissionsSetUseCase> { ArePermissionsSetUseCaseImpl(get()) }
    factory<UpdatePermissionsUseCase> { UpdatePermissionsUseCaseImpl(get()) }
    single<OnboardingDataSource> { OnboardingDataSourceImpl(androidContext()) }
    // Koin resolves each get() by the constructor parameter's type, so every type requested here
    // needs exactly one definition reachable from this module.
    single<OnboardingRepository> { OnboardingRepositoryImpl(get(), get()) }
    factory<FetchOnboardingPageUseCase> { FetchOnboardingPageUseCaseImpl(get()) }
    factory<SetOnboardingAsShownUseCase> { SetOnboardingAsShownUseCaseImpl(get()) }
    factory<ShouldOnboardingBeShownUseCase> { ShouldOnboardingBeShownUseCaseImpl(get()) }
    // the advertisement page at start: the content's ad page, its counter and shown flag in the preferences
    single<AdvertisementRepository> { AdvertisementRepositoryImpl(get(), get(), get()) }
    // Each advertisement use case wraps the one repository single, so they all share its state.
    factory<GetAdvertisementPageUseCase> { GetAdvertisementPageUseCaseImpl(get()) }
    factory<GetShouldAdvertisementBeShownUseCase> { GetShouldAdvertisementBeShownUseCaseImpl(get()) }
    factory<IncrementAdvertisementRestartCounterUseCase> { IncrementAdvertisementRestartCounterUseCaseImpl(get()) }
    factory<SetAdvertisementAsShownUseCase> { SetAdvertisementAsShownUseCaseImpl(get()) }
    // where the app goes (RadioActivity), and the cast framework the Player route's cast button waits for
    single<Task<CastContext>> { CastContext.getSharedInstance(androidContext(), Executors.newSingleThreadExecutor()) }
    // Scoped by Koin's viewModel DSL: one instance per ViewModelStoreOwner, kept across
    // configuration changes.
    viewModel { RadioViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
