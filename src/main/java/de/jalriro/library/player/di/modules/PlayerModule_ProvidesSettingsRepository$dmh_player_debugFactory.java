/*
 * Supplies a SettingsRepository by taking a SettingsDataSource from its provider and passing it to
 * the module's providesSettingsRepository method. The factory itself keeps no instance and repeats
 * the module call on every get(). In DaggerServiceComponent the repository's only consumer is the
 * player factory.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.sharedPreferences.SettingsDataSource;
import de.jalriro.library.player.repositories.SettingsRepository;

import javax.inject.Provider;

public final class PlayerModule_ProvidesSettingsRepository$dmh_player_debugFactory
    implements Factory<SettingsRepository> {
  private final PlayerModule module;

  private final Provider<SettingsDataSource> settingsDataSourceProvider;

  public PlayerModule_ProvidesSettingsRepository$dmh_player_debugFactory(
      PlayerModule module, Provider<SettingsDataSource> settingsDataSourceProvider) {
    this.module = module;
    this.settingsDataSourceProvider = settingsDataSourceProvider;
  }

  /**
   * The settings data source is resolved before the module method runs, so any failure in creating
   * it surfaces here.
   */
  @Override
  public SettingsRepository get() {
    return providesSettingsRepository$dmh_player_debug(module, settingsDataSourceProvider.get());
  }

  public static PlayerModule_ProvidesSettingsRepository$dmh_player_debugFactory create(
      PlayerModule module, Provider<SettingsDataSource> settingsDataSourceProvider) {
    return new PlayerModule_ProvidesSettingsRepository$dmh_player_debugFactory(
        module, settingsDataSourceProvider);
  }

  /**
   * Rejects a null module result with a NullPointerException.
   */
  public static SettingsRepository providesSettingsRepository$dmh_player_debug(
      PlayerModule instance, SettingsDataSource settingsDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsRepository$dmh_player_debug(settingsDataSource));
  }
}
