/*
 * Supplies a PlaylistDataSource by calling the module's providesPlaylistDataSource method. It
 * holds only the module and keeps no instance. In DaggerServiceComponent its provider feeds the
 * queue repository factory.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.sharedPreferences.PlaylistDataSource;

public final class SharedPreferencesModule_ProvidesPlaylistDataSource$dmh_player_debugFactory
    implements Factory<PlaylistDataSource> {
  private final SharedPreferencesModule module;

  public SharedPreferencesModule_ProvidesPlaylistDataSource$dmh_player_debugFactory(
      SharedPreferencesModule module) {
    this.module = module;
  }

  @Override
  public PlaylistDataSource get() {
    return providesPlaylistDataSource$dmh_player_debug(module);
  }

  public static SharedPreferencesModule_ProvidesPlaylistDataSource$dmh_player_debugFactory create(
      SharedPreferencesModule module) {
    return new SharedPreferencesModule_ProvidesPlaylistDataSource$dmh_player_debugFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a missing playlist data source
   * fails here rather than inside the queue repository.
   */
  public static PlaylistDataSource providesPlaylistDataSource$dmh_player_debug(
      SharedPreferencesModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesPlaylistDataSource$dmh_player_debug());
  }
}
