/*
 * Builds the dependency chain behind the main activity's ViewModel. A Context feeds a Google Play
 * services data source, which backs a repository, which in turn backs the check use case. That use
 * case joins three others bound elsewhere to construct RadioViewModel inside an unqualified
 * ViewModelProvider.Factory. Every provider here is unscoped, so each injection gets new objects.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import de.obvolor.data.repository.GoogleRepositoryImpl
import de.obvolor.data.source.google.GooglePlayServicesDataSource
import de.obvolor.data.source.google.GooglePlayServicesDataSourceImpl
import de.obvolor.domain.repositories.GoogleRepository
import de.obvolor.domain.usecases.chromecast.SaveCastStateUseCase
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.radioapplication.features.RadioViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class AgofModule {

    @Provides
    internal fun providesGooglePlayServicesDataSource(context: Context): GooglePlayServicesDataSource {
        return GooglePlayServicesDataSourceImpl(context)
    }

    @Provides
    internal fun providesGoogleRepository(googlePlayServicesDataSource: GooglePlayServicesDataSource): GoogleRepository {
        return GoogleRepositoryImpl(googlePlayServicesDataSource)
    }

    @Provides
    internal fun providesCheckGooglePlayServicesUseCase(googleRepository: GoogleRepository): CheckGooglePlayServicesUseCase {
        return CheckGooglePlayServicesUseCaseImpl(googleRepository)
    }

    /**
     * Unlike the advertisement factory, this one has no qualifier, so a plain
     * ViewModelProvider.Factory request in AgofComponent resolves to it. Its four dependencies are
     * resolved when the factory is provided and are captured by the lambda.
     */
    @Provides
    fun provideMainViewModelProvider(
        isPermissionEnabled: IsPermissionEnabled,
        saveNotificationToDBUseCase: SaveNotificationToDBUseCase,
        saveCastStateUseCase: SaveCastStateUseCase,
        checkGooglePlayServicesUseCase: CheckGooglePlayServicesUseCase
    ): ViewModelProvider.Factory =
        ViewModelFactory { RadioViewModel(isPermissionEnabled, saveNotificationToDBUseCase, saveCastStateUseCase, checkGooglePlayServicesUseCase) }

}
