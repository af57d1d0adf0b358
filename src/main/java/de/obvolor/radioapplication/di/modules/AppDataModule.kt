/*
 * Wires the app's data repositories and domain use cases into the Dagger graph, pulling in
 * NetworkModule, DataBaseModule, PermissionsModule and OnboardingCheckModule through includes so
 * that installing this module installs them too. Repositories are built from data sources such as
 * DataDao, CueDataSource and SharedPreferencesDataSource, and each use case wraps one or two
 * repositories, so calls flow from a use case through its repository to the underlying sources.
 * Most providers are @AppScope, which makes each repository a single shared instance: for example,
 * the page, element and history use cases all read through the same repository objects. Two
 * providers carry no scope and produce a fresh object on every injection.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import de.obvolor.data.repository.CopyFCMTokenRepositoryImpl
import de.obvolor.data.repository.CueCatalogueRepositoryImpl
import de.obvolor.data.repository.HistoryRepositoryImpl
import de.obvolor.data.repository.MediaRepositoryImpl
import de.obvolor.data.repository.NewsCenterRepositoryImpl
import de.obvolor.data.repository.SettingsRepositoryImpl
import de.obvolor.data.repository.TrackingRepositoryImpl
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSource
import de.obvolor.data.source.cue.CueDataSource
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.rss.RssFeedDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.system.NotificationManagerDataSource
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.CopyFCMTokenRepository
import de.obvolor.domain.repositories.HistoryRepository
import de.obvolor.domain.repositories.MediaRepository
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.repositories.SettingsRepository
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.FetchElementUseCase
import de.obvolor.domain.usecases.FetchElementUseCaseImpl
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCaseImpl
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCaseImpl
import de.obvolor.domain.usecases.history.GetHistoryPageUseCase
import de.obvolor.domain.usecases.history.GetHistoryPageUseCaseImpl
import de.obvolor.domain.usecases.history.GetLastMediaUseCase
import de.obvolor.domain.usecases.history.GetLastMediaUseCaseImpl
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCaseImpl
import de.obvolor.domain.usecases.newscenter.GetNewsCenterNotificationsUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsCenterNotificationsUseCaseImpl
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCaseImpl
import de.obvolor.domain.usecases.page.GetPageUseCaseById
import de.obvolor.domain.usecases.page.GetPageUseCaseByIdImpl
import de.obvolor.domain.usecases.page.GetPageUseCaseByType
import de.obvolor.domain.usecases.page.GetPageUseCaseByTypeImpl
import de.obvolor.domain.usecases.page.GetPageUseCaseByUid
import de.obvolor.domain.usecases.page.GetPageUseCaseByUidImpl
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCaseImpl
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCaseImpl
import de.obvolor.radioapplication.di.scopes.AppScope
import de.jalriro.library.player.DmhPlayer
import de.jalriro.library.player.DmhPlayerImpl
import de.infonline.lib.IOLSession

@Module(
    includes = [
        NetworkModule::class,
        DataBaseModule::class,
        PermissionsModule::class,
        OnboardingCheckModule::class
    ]
)
class AppDataModule {

    /**
     * CatalogueRepository needs TrackingRepository, so Dagger builds the tracking repository and
     * its own dependencies before this one; the order of declarations in the module does not
     * matter.
     */
    @Provides
    @AppScope
    internal fun providesCatalogueRepository(
        appDataService: CueDataSource,
        dataDao: DataDao,
        rssFeedDataSource: RssFeedDataSource,
        sharedPreferencesDataSource: SharedPreferencesDataSource,
        trackingRepository: TrackingRepository
    ): CatalogueRepository {
        return CueCatalogueRepositoryImpl(
            appDataService,
            dataDao,
            rssFeedDataSource,
            sharedPreferencesDataSource,
            trackingRepository
        )
    }

    /**
     * MediaRepository and HistoryRepository both take the SharedPreferencesDataSource that
     * AndroidModule binds as a single AppScope instance, so they work through the same preferences
     * wrapper.
     */
    @Provides
    @AppScope
    internal fun providesMediaRepository(
        dataDao: DataDao,
        sharedPreferencesDataSource: SharedPreferencesDataSource
    ): MediaRepository {
        return MediaRepositoryImpl(dataDao, sharedPreferencesDataSource)
    }

    @Provides
    @AppScope
    internal fun providesHistoryRepository(
        dataDao: DataDao,
        sharedPreferencesDataSource: SharedPreferencesDataSource
    ): HistoryRepository {
        return HistoryRepositoryImpl(dataDao, sharedPreferencesDataSource)
    }

    @Provides
    @AppScope
    internal fun providesSettingsRepository(
        dataDao: DataDao
    ): SettingsRepository {
        return SettingsRepositoryImpl(dataDao)
    }

    /**
     * Combines DataDao with NotificationManagerDataSource, so the news-center repository can reach
     * both the database and NotificationManagerCompat.
     */
    @Provides
    @AppScope
    internal fun providesNewsCenterRepository(
        dataDao: DataDao,
        notificationManagerDataSource: NotificationManagerDataSource,
    ): NewsCenterRepository {
        return NewsCenterRepositoryImpl(dataDao, notificationManagerDataSource)
    }

    @Provides
    internal fun provideCopyFCMTokenRepository(
        sharedPreferencesDataSource: SharedPreferencesDataSource
    ): CopyFCMTokenRepository {
        return CopyFCMTokenRepositoryImpl(sharedPreferencesDataSource)
    }

    @Provides
    @AppScope
    internal fun providesGetMediaUseCase(
        mediaRepository: MediaRepository
    ): GetMediaUseCase {
        return GetMediaUseCaseImpl(mediaRepository)
    }

    @Provides
    @AppScope
    internal fun providesSaveNotificationToDBUseCase(
        newsCenterRepository: NewsCenterRepository
    ): SaveNotificationToDBUseCase {
        return SaveNotificationToDBUseCaseImpl(newsCenterRepository)
    }

    @Provides
    @AppScope
    internal fun providesSetFCMTokenUseCase(
        copyFCMTokenRepository: CopyFCMTokenRepository
    ): SetFCMTokenUseCase {
        return SetFCMTokenUseCaseImpl(copyFCMTokenRepository)
    }

    /**
     * Example of scoped sharing: GetPageUseCaseById, GetPageUseCaseByUid, GetPageUseCaseByType and
     * FetchElementUseCase are each built once per component, and all four receive the same
     * CatalogueRepository instance.
     */
    @Provides
    @AppScope
    internal fun provideGetPageByIdUseCase(
        catalogueRepository: CatalogueRepository
    ): GetPageUseCaseById {
        return GetPageUseCaseByIdImpl(catalogueRepository)
    }

    @Provides
    @AppScope
    internal fun provideGetPageByUidUseCase(
        catalogueRepository: CatalogueRepository
    ): GetPageUseCaseByUid {
        return GetPageUseCaseByUidImpl(catalogueRepository)
    }

    /**
     * GetHistoryPageUseCase, GetLastMediaUseCase and AddMediaToHistoryUseCase further down all
     * wrap the one scoped HistoryRepository, so adds and page reads go through the same object.
     */
    @Provides
    @AppScope
    internal fun provideGetHistoryPageUseCase(
        historyRepository: HistoryRepository
    ): GetHistoryPageUseCase {
        return GetHistoryPageUseCaseImpl(historyRepository)
    }

    @Provides
    @AppScope
    internal fun provideGetLastMediaUseCase(
        historyRepository: HistoryRepository
    ): GetLastMediaUseCase {
        return GetLastMediaUseCaseImpl(historyRepository)
    }

    @Provides
    @AppScope
    internal fun provideGetNewsCenterNotificationsUseCase(
        newsCenterRepository: NewsCenterRepository
    ): GetNewsCenterNotificationsUseCase {
        return GetNewsCenterNotificationsUseCaseImpl(newsCenterRepository)
    }

    @Provides
    @AppScope
    internal fun provideGetPageByTypeUseCase(
        catalogueRepository: CatalogueRepository
    ): GetPageUseCaseByType {
        return GetPageUseCaseByTypeImpl(catalogueRepository)
    }


    @Provides
    @AppScope
    internal fun provideAddMediaToHistoryUseCase(
        repository: HistoryRepository
    ): AddMediaToHistoryUseCase {
        return AddMediaToHistoryUseCaseImpl(repository)
    }

    @Provides
    @AppScope
    internal fun provideFetchElementUseCase(
        catalogueRepository: CatalogueRepository
    ): FetchElementUseCase {
        return FetchElementUseCaseImpl(catalogueRepository)
    }

    /**
     * Context and IOLSession match the AndroidModule bindings, which the component has to supply
     * because this module does not include AndroidModule. BasicMeasurementDataSource and DataDao
     * must likewise be bound elsewhere in the graph.
     */
    @Provides
    @AppScope
    internal fun providesTrackingRepository(
        context: Context,
        iolSession: IOLSession,
        basicMeasurementDataSource: BasicMeasurementDataSource,
        dataDao: DataDao
    ): TrackingRepository {
        return TrackingRepositoryImpl(
            context,
            iolSession,
            basicMeasurementDataSource,
            dataDao
        )
    }

    /**
     * LogEventUseCase is the only use case here that takes two repositories. It pairs tracking
     * with PermissionRepository, which this module itself does not provide.
     */
    @Provides
    @AppScope
    internal fun providesLogEventUseCase(
        trackingRepository: TrackingRepository,
        permissionRepository: PermissionRepository
    ): LogEventUseCase {
        return LogEventUseCaseImpl(
            trackingRepository,
            permissionRepository
        )
    }

    /**
     * LogBasicMeasurementUseCase and LogInfonlineEventUseCase share the same scoped
     * TrackingRepository that CatalogueRepository also holds.
     */
    @Provides
    @AppScope
    internal fun providesLogBasicMeasurementUseCase(
        trackingRepository: TrackingRepository,
    ): LogBasicMeasurementUseCase {
        return LogBasicMeasurementUseCaseImpl(trackingRepository)
    }

    @Provides
    @AppScope
    internal fun providesLogInfonlineEventUseCase(
        trackingRepository: TrackingRepository,
    ): LogInfonlineEventUseCase {
        return LogInfonlineEventUseCaseImpl(trackingRepository)
    }

    /**
     * Unscoped: every injection of DmhPlayer constructs a new DmhPlayerImpl on the shared Context,
     * so two classes that inject it hold separate player objects.
     */
    @Provides
    internal fun providesDmhPlayer(
        context: Context
    ): DmhPlayer {
        return DmhPlayerImpl(context)
    }
}
