/*
 * Wires the advertisement feature from storage to screen. A repository over the database DAO and
 * shared preferences feeds four use cases, and two of them, together with a tracking use case,
 * build the AdvertisementViewModel behind a named factory. No method here is scoped, so each
 * injection request runs the provider again. The module is installed in several subcomponents, and
 * each one gets its own instances. DataDao, SharedPreferencesDataSource and
 * LogBasicMeasurementUseCase are not provided here and must come from the graph that installs the
 * module.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.obvolor.data.repository.AdvertisementRepositoryImpl
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.AdvertisementRepository
import de.obvolor.domain.usecases.advertisement.GetAdvertisementPageUseCase
import de.obvolor.domain.usecases.advertisement.GetAdvertisementPageUseCaseImpl
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCaseImpl
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCaseImpl
import de.obvolor.domain.usecases.advertisement.SetAdvertisementAsShownUseCase
import de.obvolor.domain.usecases.advertisement.SetAdvertisementAsShownUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

import javax.inject.Named

@Module
class AdvertisementModule {

    /**
     * Because this binding is unscoped, each use case below receives a separate
     * AdvertisementRepositoryImpl rather than one shared object.
     */
    @Provides
    internal fun providesAdvertisementRepository(
        dataDao: DataDao,
        sharedPreferencesDataSource: SharedPreferencesDataSource
    )
            : AdvertisementRepository {
        return AdvertisementRepositoryImpl(dataDao, sharedPreferencesDataSource)
    }

    @Provides
    internal fun providesShouldAdvertisementPageBeShownUseCase(advertisementRepository: AdvertisementRepository)
            : GetShouldAdvertisementBeShownUseCase {
        return GetShouldAdvertisementBeShownUseCaseImpl(advertisementRepository)
    }

    @Provides
    internal fun providesIncrementAdvertisementCounterUseCase(advertisementRepository: AdvertisementRepository)
            : IncrementAdvertisementRestartCounterUseCase {
        return IncrementAdvertisementRestartCounterUseCaseImpl(advertisementRepository)
    }

    @Provides
    internal fun providesAdvertisementPageUseCase(advertisementRepository: AdvertisementRepository)
            : GetAdvertisementPageUseCase {
        return GetAdvertisementPageUseCaseImpl(advertisementRepository)
    }

    @Provides
    internal fun providesSetAdvertisementAsShownUseCase(advertisementRepository: AdvertisementRepository)
            : SetAdvertisementAsShownUseCase {
        return SetAdvertisementAsShownUseCaseImpl(advertisementRepository)
    }

    @Provides
    @Named("Advertisement")
    fun providePageViewModelProvider(
        getAdvertisementPageUseCase: GetAdvertisementPageUseCase,
        setAdvertisementAsShownUseCase: SetAdvertisementAsShownUseCase,
        logBasicMeasurementUseCase: LogBasicMeasurementUseCase
    ): ViewModelProvider.Factory =
        ViewModelFactory { AdvertisementViewModel(getAdvertisementPageUseCase, setAdvertisementAsShownUseCase, logBasicMeasurementUseCase) }
}
