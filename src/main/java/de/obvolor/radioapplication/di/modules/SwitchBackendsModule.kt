/*
 * Wires the choose-backend screen for Dagger. A repository built over the shared-preferences data
 * source feeds three use cases: one lists backend URLs, one reads the chosen index and one writes
 * it. Those three use cases go into a factory that builds ChooseBackendViewModel. Dagger resolves
 * the chain upward from the SharedPreferencesDataSource binding, so the component must supply that
 * binding. No provider here carries a scope annotation, so Dagger calls them again on each
 * request.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.data.repository.SwitchBackendsRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.SwitchBackendsRepository
import de.obvolor.domain.usecases.choosebackend.GetAllBackendUrlsUseCase
import de.obvolor.domain.usecases.choosebackend.GetAllBackendUrlsUseCaseImpl
import de.obvolor.domain.usecases.choosebackend.GetBackendIndexUseCase
import de.obvolor.domain.usecases.choosebackend.GetBackendIndexUseCaseImpl
import de.obvolor.domain.usecases.choosebackend.SetBackendIndexUseCase
import de.obvolor.domain.usecases.choosebackend.SetBackendIndexUseCaseImpl
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

/**
 * Dagger module for the ChooseBackend feature.
 */
@Module
class SwitchBackendsModule {

    /**
     * Provides an instance of {@link SwitchBackendsRepository}.
     */
    @Provides
    internal fun provideSwitchBackendsRepository(sharedPreferencesDataSource: SharedPreferencesDataSource)
            : SwitchBackendsRepository {
        // The interface type is what callers inject, so the concrete implementation stays behind
        // this method.
        return SwitchBackendsRepositoryImpl(sharedPreferencesDataSource)
    }

    /**
     * Provides an instance of {@link GetAllBackendUrlsUseCase}.
     */
    @Provides
    internal fun provideGetAllBackendsUseCase(repository: SwitchBackendsRepository): GetAllBackendUrlsUseCase {
        // The use case takes the repository binding from the provider above instead of reading
        // preferences itself.
        return GetAllBackendUrlsUseCaseImpl(repository)
    }

    /**
     * Provides an instance of {@link GetBackendIndexUseCase}.
     */
    @Provides
    internal fun provideGetBackendPositionUseCase(repository: SwitchBackendsRepository): GetBackendIndexUseCase {
        // Reads the stored index through the same repository binding that the setter below writes
        // through.
        return GetBackendIndexUseCaseImpl(repository)
    }

    /**
     * Provides an instance of {@link SetBackendIndexUseCase}.
     */
    @Provides
    internal fun provideSetBackendUseCase(repository: SwitchBackendsRepository): SetBackendIndexUseCase {
        // Writes the chosen index through the repository binding, paired with the getter above.
        return SetBackendIndexUseCaseImpl(repository)
    }

    /**
     * Provides an instance of {@link ViewModelProvider.Factory} with the use case dependencies.
     */
    @Provides
    fun provideViewModelProvider(getAllBackendUrlsUseCase: GetAllBackendUrlsUseCase,
                                 getBackendIndexUseCase: GetBackendIndexUseCase,
                                 setBackendIndexUseCase: SetBackendIndexUseCase)
            : ViewModelProvider.Factory {

        // The lambda captures the three injected use cases, so the factory can build a view model
        // from them without further lookups.
        return ViewModelFactory {
            // The arguments must stay in constructor order: URL list, then index getter, then
            // index setter.
            ChooseBackendViewModel(
                getAllBackendUrlsUseCase, getBackendIndexUseCase, setBackendIndexUseCase)
        }
    }
}
