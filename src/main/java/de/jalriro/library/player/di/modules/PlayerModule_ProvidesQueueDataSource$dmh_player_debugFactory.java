/*
 * Supplies a QueueRepository by taking a PlaylistDataSource from its provider and passing it to
 * the module's providesQueueDataSource method. The factory stores only the module and the provider
 * and caches nothing itself. DaggerServiceComponent wraps it in DoubleCheck, so the player and
 * DmhPlayerImpl share one queue.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.sharedPreferences.PlaylistDataSource;
import de.jalriro.library.player.repositories.QueueRepository;

import javax.inject.Provider;

public final class PlayerModule_ProvidesQueueDataSource$dmh_player_debugFactory
    implements Factory<QueueRepository> {
  private final PlayerModule module;

  private final Provider<PlaylistDataSource> playlistDataSourceProvider;

  public PlayerModule_ProvidesQueueDataSource$dmh_player_debugFactory(
      PlayerModule module, Provider<PlaylistDataSource> playlistDataSourceProvider) {
    this.module = module;
    this.playlistDataSourceProvider = playlistDataSourceProvider;
  }

  /**
   * Each call reads the playlist data source provider first, which may create that data source if
   * it has not been used yet.
   */
  @Override
  public QueueRepository get() {
    return providesQueueDataSource$dmh_player_debug(module, playlistDataSourceProvider.get());
  }

  public static PlayerModule_ProvidesQueueDataSource$dmh_player_debugFactory create(
      PlayerModule module, Provider<PlaylistDataSource> playlistDataSourceProvider) {
    return new PlayerModule_ProvidesQueueDataSource$dmh_player_debugFactory(
        module, playlistDataSourceProvider);
  }

  /**
   * Rejects a null module result with a NullPointerException rather than returning it.
   */
  public static QueueRepository providesQueueDataSource$dmh_player_debug(
      PlayerModule instance, PlaylistDataSource playlistDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesQueueDataSource$dmh_player_debug(playlistDataSource));
  }
}
