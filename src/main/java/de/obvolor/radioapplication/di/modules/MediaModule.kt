/*
 * Supplies the ViewModelProvider.Factory for catalogue pages by passing nine injected use cases
 * into a lambda that constructs PageViewModel. Unlike the page modules that take a title, this
 * module has no constructor state, so Dagger can create it without help from the caller.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.usecases.FetchElementUseCase
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.page.GetPageUseCaseById
import de.obvolor.domain.usecases.page.GetPageUseCaseByType
import de.obvolor.domain.usecases.page.GetPageUseCaseByUid
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.di.scopes.CatalogueScope
import de.obvolor.radioapplication.features.pages.page.PageViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class MediaModule {

    @Provides
    @CatalogueScope
    fun providePageViewModelProvider(
        getPageUseCaseByUid: GetPageUseCaseByUid,
        getPageUseCaseByType: GetPageUseCaseByType,
        getPageUseCaseById: GetPageUseCaseById,
        fetchElementUseCase: FetchElementUseCase,
        getMediaUseCase: GetMediaUseCase,
        addMediaOnHistoryUseCase: AddMediaToHistoryUseCase,
        logEventUseCase: LogEventUseCase,
        logInfonlineEventUseCase: LogInfonlineEventUseCase,
        logBasicMeasurementUseCase: LogBasicMeasurementUseCase
    ): ViewModelProvider.Factory {
        return ViewModelFactory {
            // The arguments follow this method's parameter order one to one.
            PageViewModel(getPageUseCaseByUid, getPageUseCaseByType, getPageUseCaseById, fetchElementUseCase, getMediaUseCase, addMediaOnHistoryUseCase, logEventUseCase, logInfonlineEventUseCase, logBasicMeasurementUseCase)
        }
    }

}
