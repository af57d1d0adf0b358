/*
 * Supplies a SettingsDataSource by calling the module's providesSettingsDataSource method. It
 * holds only the module and keeps no instance. In DaggerServiceComponent its provider feeds the
 * settings repository factory.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.sharedPreferences.SettingsDataSource;

public final class SharedPreferencesModule_ProvidesSettingsDataSource$dmh_player_debugFactory
    implements Factory<SettingsDataSource> {
  private final SharedPreferencesModule module;

  public SharedPreferencesModule_ProvidesSettingsDataSource$dmh_player_debugFactory(
      SharedPreferencesModule module) {
    this.module = module;
  }

  @Override
  public SettingsDataSource get() {
    return providesSettingsDataSource$dmh_player_debug(module);
  }

  public static SharedPreferencesModule_ProvidesSettingsDataSource$dmh_player_debugFactory create(
      SharedPreferencesModule module) {
    return new SharedPreferencesModule_ProvidesSettingsDataSource$dmh_player_debugFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing settings data source
   * fails here rather than inside the settings repository.
   */
  public static SettingsDataSource providesSettingsDataSource$dmh_player_debug(
      SharedPreferencesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsDataSource$dmh_player_debug());
  }
}
