/*
 * Supplies the news center screen with four use cases, each built over the injected
 * NewsCenterRepository binding, and a ViewModelProvider.Factory that assembles NewsCenterViewModel
 * from them plus use cases for loading notifications and logging measurements. The module carries
 * the screen title, so it must be instantiated with that title when the component is built. The
 * title reaches the view model only through the factory. Nothing here is scoped, so each injection
 * of the factory creates fresh use case objects.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.usecases.newscenter.AreNotificationsEnabledUseCase
import de.obvolor.domain.usecases.newscenter.AreNotificationsEnabledUseCaseImpl
import de.obvolor.domain.usecases.newscenter.DeleteNewsNotificationUseCase
import de.obvolor.domain.usecases.newscenter.DeleteNewsNotificationUseCaseImpl
import de.obvolor.domain.usecases.newscenter.GetNewsCenterNotificationsUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsOptionsHaveBeenVisitedUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsOptionsHaveBeenVisitedUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SetNewsNotificationHasBeenVisitedUseCase
import de.obvolor.domain.usecases.newscenter.SetNewsNotificationHasBeenVisitedUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory

@Module
class NewsCenterModule(
    private val title: String
) {

    @Provides
    internal fun providesGetNewsOptionsHaveBeenVisitedUseCase(
        newsCenterRepository: NewsCenterRepository
    ): GetNewsOptionsHaveBeenVisitedUseCase =
        GetNewsOptionsHaveBeenVisitedUseCaseImpl(
            newsCenterRepository
        )

    @Provides
    internal fun providesSetNewsNotificationHasBeenVisitedUseCase(
        newsCenterRepository: NewsCenterRepository
    ): SetNewsNotificationHasBeenVisitedUseCase =
        SetNewsNotificationHasBeenVisitedUseCaseImpl(
            newsCenterRepository
        )

    @Provides
    internal fun providesDeleteNewsNotificationUseCase(
        newsCenterRepository: NewsCenterRepository
    ): DeleteNewsNotificationUseCase =
        DeleteNewsNotificationUseCaseImpl(
            newsCenterRepository
        )

    @Provides
    internal fun providesAreNotificationEnabledUseCase(
        newsCenterRepository: NewsCenterRepository
    ): AreNotificationsEnabledUseCase =
        AreNotificationsEnabledUseCaseImpl(
            newsCenterRepository
        )

    /**
     * The notifications and measurement-logging parameters have no provider in this module; Dagger
     * resolves them from the component this module is installed in.
     */
    @Provides
    internal fun providePageViewModelProvider(
        getNewsCenterNotificationsUseCase: GetNewsCenterNotificationsUseCase,
        getNewsOptionsHaveBeenVisitedUseCase: GetNewsOptionsHaveBeenVisitedUseCase,
        setNewsNotificationHasBeenVisitedUseCase: SetNewsNotificationHasBeenVisitedUseCase,
        deleteNewsNotificationUseCase: DeleteNewsNotificationUseCase,
        areNotificationsEnabledUseCase: AreNotificationsEnabledUseCase,
        logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
    ): ViewModelProvider.Factory {
        // The lambda runs only when the factory is asked for a view model. Each run builds a new
        // NewsCenterViewModel around the same use case instances captured here. The argument order
        // must match the view model's constructor, with title first.
        return ViewModelFactory {
            NewsCenterViewModel(
                title,
                getNewsCenterNotificationsUseCase,
                getNewsOptionsHaveBeenVisitedUseCase,
                setNewsNotificationHasBeenVisitedUseCase,
                deleteNewsNotificationUseCase,
                areNotificationsEnabledUseCase,
                logBasicMeasurementUseCase,
            )
        }
    }
}
