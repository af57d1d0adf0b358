/*
 * Supplies app-wide Android and platform objects to the Dagger graph, all derived from the one
 * application Context passed into the constructor. Every provider carries @AppScope, so each
 * binding is created once per AppScope component and then shared. Data flows in a chain: the
 * Context yields a private SharedPreferences file, which is wrapped in
 * SharedPreferencesDataSource, which backs ChromeCastRepository, which in turn feeds both
 * cast-state use cases. NotificationManagerCompat is built from the same Context and wrapped in
 * NotificationManagerDataSource.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources

import androidx.core.app.NotificationManagerCompat

import dagger.Module
import dagger.Provides

import de.obvolor.data.repository.ChromeCastRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSourceImpl
import de.obvolor.data.source.system.NotificationManagerDataSource
import de.obvolor.data.source.system.NotificationManagerDataSourceImpl
import de.obvolor.domain.repositories.ChromeCastRepository
import de.obvolor.domain.usecases.chromecast.GetCastStateUseCase
import de.obvolor.domain.usecases.chromecast.GetCastStateUseCaseImpl
import de.obvolor.domain.usecases.chromecast.SaveCastStateUseCase
import de.obvolor.domain.usecases.chromecast.SaveCastStateUseCaseImpl
import de.obvolor.radioapplication.di.scopes.AppScope
import de.infonline.lib.IOLSession
import de.infonline.lib.IOLSessionType

@Module
class AndroidModule(private val appContext: Context) {

    @Provides
    @AppScope
    internal fun provideResources(): Resources {
        return appContext.resources
    }

    @Provides
    @AppScope
    internal fun provideContext(): Context {
        return appContext
    }

    /**
     * Returns the IOLSession for the SZM session type through the library's static lookup; because
     * the binding is scoped, this module asks for it at most once per component.
     */
    @Provides
    @AppScope
    internal fun providesIOLSession(): IOLSession {
        return IOLSession.getSessionForType(IOLSessionType.SZM)
    }

    /**
     * The Context parameter is resolved from provideContext, so the preferences file is opened on
     * the constructor's appContext; MODE_PRIVATE limits access to the calling app.
     */
    @Provides
    @AppScope
    internal fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(SHARED_PREFERENCES_AUDIONOW, Context.MODE_PRIVATE)
    }

    @Provides
    @AppScope
    internal fun provideSharedPreferencesDataSource(
        sharedPreferences: SharedPreferences
    ): SharedPreferencesDataSource {
        return SharedPreferencesDataSourceImpl(sharedPreferences)
    }

    @Provides
    @AppScope
    internal fun providesChromeCastRepository(
            sharedPreferencesDataSource: SharedPreferencesDataSource,
    ): ChromeCastRepository {
        return ChromeCastRepositoryImpl(sharedPreferencesDataSource)
    }

    @Provides
    @AppScope
    internal fun providesGetCastStateUseCase(
        chromeCastRepository: ChromeCastRepository
    ): GetCastStateUseCase {
        return GetCastStateUseCaseImpl(chromeCastRepository)
    }

    /**
     * Both cast-state use cases receive the same scoped ChromeCastRepository instance rather than
     * separate ones.
     */
    @Provides
    @AppScope
    internal fun providesSetCastStateUseCase(
        chromeCastRepository: ChromeCastRepository
    ): SaveCastStateUseCase {
        return SaveCastStateUseCaseImpl(chromeCastRepository)
    }

    @Provides
    @AppScope
    internal fun provideNotificationManager(): NotificationManagerCompat {
        return NotificationManagerCompat.from(appContext)
    }

    @Provides
    @AppScope
    internal fun provideNotificationManagerDataSource(
        notificationManagerCompat: NotificationManagerCompat
    ): NotificationManagerDataSource {
        return NotificationManagerDataSourceImpl(notificationManagerCompat)
    }

    /**
     * Name of the SharedPreferences file; changing it makes provideSharedPreferences open a
     * different file, so values stored under the old name are no longer read through these
     * providers.
     */
    companion object {
        const val SHARED_PREFERENCES_AUDIONOW = "SHARED_PREFERENCES_AUDIONOW"
    }
}
