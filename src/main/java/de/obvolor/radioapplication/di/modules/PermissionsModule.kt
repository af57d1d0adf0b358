/*
 * Wires consent handling into the Dagger graph. A single Usercentrics client is built from the
 * module's application context and handed to a permission repository, which in turn backs three
 * permission use cases. The module must be constructed with a Context, because the Usercentrics
 * client takes it from the constructor rather than from the graph.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context

import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.models.common.UCLoggerLevel
import com.usercentrics.sdk.models.common.UserOptions

import dagger.Module
import dagger.Provides

import de.obvolor.data.repository.PermissionRepositoryImpl
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCaseImpl
import de.obvolor.domain.usecases.permissions.IsPermissionEnabled
import de.obvolor.domain.usecases.permissions.IsPermissionEnabledImpl
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCaseImpl
import de.obvolor.radioapplication.di.scopes.AppScope

@Module
class PermissionsModule(private val appContext: Context) {

    @Provides
    @AppScope
    internal fun provideUserCentric() = Usercentrics(
        "YOUR_USERCENTRICS_SETTINGS_ID",
        UserOptions(
            null,
            DEFAULT_LANGUAGE,
            null,
            true,
            null,
            false,
            UCLoggerLevel.ERROR,
        ),
        appContext
    )

    /**
     * This binding is unscoped, so each use case that asks for a PermissionRepository gets a new
     * PermissionRepositoryImpl. The Context parameter here is resolved from the graph and is not
     * taken from appContext.
     */
    @Provides
    fun providePermissionRepository(
        usercentrics: Usercentrics,
        sharedPreferencesDataSource: SharedPreferencesDataSource,
        context: Context
    ): PermissionRepository {
        return PermissionRepositoryImpl(usercentrics, sharedPreferencesDataSource, context)
    }

    @Provides
    fun provideUpdatePermissionsUseCase(permissionRepository: PermissionRepository): UpdatePermissionsUseCase {
        return UpdatePermissionsUseCaseImpl(permissionRepository)
    }

    @Provides
    fun provideIsPermissionEnabled(permissionRepository: PermissionRepository): IsPermissionEnabled {
        return IsPermissionEnabledImpl(permissionRepository)
    }

    @Provides
    fun provideArePermissionsSetUseCase(permissionRepository: PermissionRepository): ArePermissionsSetUseCase {
        return ArePermissionsSetUseCaseImpl(permissionRepository)
    }

    companion object {
        const val DEFAULT_LANGUAGE = "de"
    }
}
