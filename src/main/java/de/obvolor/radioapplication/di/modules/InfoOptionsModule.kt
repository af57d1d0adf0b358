/*
 * Builds the news-center options screen. Three use case implementations are each constructed over
 * the injected NewsCenterRepository, and Dagger feeds them, together with
 * LogBasicMeasurementUseCase, into the factory provider. The title comes from the module's
 * constructor, so the caller must create the module instance. None of the providers is scoped, so
 * each injection gets new use case objects.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SetInterestStateUseCase
import de.obvolor.domain.usecases.newscenter.SetInterestStateUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SetNewsOptionsHaveBeenVisitedUseCase
import de.obvolor.domain.usecases.newscenter.SetNewsOptionsHaveBeenVisitedUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class InfoOptionsModule(private val title: String) {

    @Provides
    internal fun providesSetInterestStateUseCase(
        newsCenterRepository: NewsCenterRepository
    ): SetInterestStateUseCase = SetInterestStateUseCaseImpl(newsCenterRepository = newsCenterRepository)

    @Provides
    internal fun providesGetNewsCenterOptionsPageUseCase(
        newsCenterRepository: NewsCenterRepository
    ): GetNewsCenterOptionsPageUseCase = GetNewsCenterOptionsPageUseCaseImpl(
        newsCenterRepository = newsCenterRepository
    )

    @Provides
    internal fun providesSetNewsOptionsHaveBeenVisitedUseCase(
        newsCenterRepository: NewsCenterRepository
    ): SetNewsOptionsHaveBeenVisitedUseCase = SetNewsOptionsHaveBeenVisitedUseCaseImpl(newsCenterRepository = newsCenterRepository)

    /**
     * Dagger resolves all four parameters; the first three come from the providers above, and the
     * logging use case comes from elsewhere in the graph.
     */
    @Provides
    fun providePageViewModelProvider(
        setInterestStateUseCase: SetInterestStateUseCase,
        setNewsNotificationHasBeenVisitedUseCase: SetNewsOptionsHaveBeenVisitedUseCase,
        getNewsCenterOptionsPageUseCase: GetNewsCenterOptionsPageUseCase,
        logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
    ): ViewModelProvider.Factory {
        return ViewModelFactory {
            // Arguments follow NewsOptionsViewModel's order, not this method's parameter order.
            // The title comes first, then the page use case, then the interest, visited and
            // logging use cases.
            NewsOptionsViewModel(
                title,
                getNewsCenterOptionsPageUseCase,
                setInterestStateUseCase,
                setNewsNotificationHasBeenVisitedUseCase,
                logBasicMeasurementUseCase
            )
        }
    }

}
