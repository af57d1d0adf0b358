/*
 * Supplies a MediaInfoRepository by taking a MediaInfoDataSource from its provider and passing it
 * to the module's providesPlaybackRepository method. Nothing is cached here. In
 * DaggerServiceComponent this factory sits, wrapped in DoubleCheck, between the media info data
 * source provider and the player and DmhPlayerImpl that consume the repository.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.room.datasources.MediaInfoDataSource;
import de.jalriro.library.player.repositories.MediaInfoRepository;

import javax.inject.Provider;

public final class PlayerModule_ProvidesPlaybackRepository$dmh_player_debugFactory
    implements Factory<MediaInfoRepository> {
  private final PlayerModule module;

  private final Provider<MediaInfoDataSource> mediaInfoDataSourceProvider;

  public PlayerModule_ProvidesPlaybackRepository$dmh_player_debugFactory(
      PlayerModule module, Provider<MediaInfoDataSource> mediaInfoDataSourceProvider) {
    this.module = module;
    this.mediaInfoDataSourceProvider = mediaInfoDataSourceProvider;
  }

  /**
   * The data source is fetched on every call; with the component's caching that means the one
   * shared data source instance.
   */
  @Override
  public MediaInfoRepository get() {
    return providesPlaybackRepository$dmh_player_debug(module, mediaInfoDataSourceProvider.get());
  }

  public static PlayerModule_ProvidesPlaybackRepository$dmh_player_debugFactory create(
      PlayerModule module, Provider<MediaInfoDataSource> mediaInfoDataSourceProvider) {
    return new PlayerModule_ProvidesPlaybackRepository$dmh_player_debugFactory(
        module, mediaInfoDataSourceProvider);
  }

  /**
   * Rejects a null module result with a NullPointerException.
   */
  public static MediaInfoRepository providesPlaybackRepository$dmh_player_debug(
      PlayerModule instance, MediaInfoDataSource mediaInfoDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesPlaybackRepository$dmh_player_debug(mediaInfoDataSource));
  }
}
