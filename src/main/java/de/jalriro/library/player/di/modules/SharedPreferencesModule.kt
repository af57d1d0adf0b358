/*
 * Provides the settings and playlist data sources, each built from the module's Context and scoped
 * to ServiceScope, so one component hands the same instance to every repository that asks for it.
 */
package de.jalriro.library.player.di.modules

import android.content.Context

import dagger.Module
import dagger.Provides

import de.jalriro.library.player.datasources.sharedPreferences.PlaylistDataSource
import de.jalriro.library.player.datasources.sharedPreferences.PlaylistDataSourceImpl
import de.jalriro.library.player.datasources.sharedPreferences.SettingsDataSource
import de.jalriro.library.player.datasources.sharedPreferences.SettingsDataSourceImpl
import de.jalriro.library.player.di.scopes.ServiceScope

@Module
class SharedPreferencesModule(private val context: Context) {

    @ServiceScope
    @Provides
    internal fun providesSettingsDataSource(
    ): SettingsDataSource = SettingsDataSourceImpl(context)

    @ServiceScope
    @Provides
    internal fun providesPlaylistDataSource(
    ): PlaylistDataSource = PlaylistDataSourceImpl(context)
}
