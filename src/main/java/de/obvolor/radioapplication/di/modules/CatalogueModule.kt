/*
 * Builds the catalogue screen's ViewModel factory from the scoped repositories and LogEventUseCase
 * that AppDataModule supplies. None of its providers is scoped, so each request for the factory
 * creates new catalogue and news-indicator use cases.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase
import de.obvolor.domain.usecases.menu.GetCatalogueUseCaseImpl
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCase
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.radioapplication.features.catalogue.CatalogueViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class CatalogueModule {

    @Provides
    internal fun provideGetCatalogueUseCase(repository: CatalogueRepository): GetCatalogueUseCase {
        return GetCatalogueUseCaseImpl(repository)
    }

    @Provides
    internal fun providesGetIsNewsCenterIndicatorActiveUseCase(
        newsCenterRepository: NewsCenterRepository
    ): GetIsNewsCenterIndicatorActiveUseCase {
        return GetIsNewsCenterIndicatorActiveUseCaseImpl(newsCenterRepository)
    }

    /**
     * The lambda captures the three use cases resolved when this factory is provided, so every
     * CatalogueViewModel it builds receives those same instances. Because this is an unqualified
     * ViewModelProvider.Factory binding, only one module in a component can supply it.
     */
    @Provides
    fun provideViewModelProvider(
        getCatalogue: GetCatalogueUseCase,
        logEventUseCase: LogEventUseCase,
        getIsNewsCenterIndicatorActiveUseCase: GetIsNewsCenterIndicatorActiveUseCase
    ): ViewModelProvider.Factory {
        return ViewModelFactory {
            CatalogueViewModel(
                getCatalogue,
                logEventUseCase,
                getIsNewsCenterIndicatorActiveUseCase
            )
        }
    }
}
