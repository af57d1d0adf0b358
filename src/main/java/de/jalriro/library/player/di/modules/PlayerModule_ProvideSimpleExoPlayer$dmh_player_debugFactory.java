/*
 * Supplies an ExoPlayerDMH by resolving four dependency providers and passing their values to the
 * module's provideSimpleExoPlayer method. The providers are stored at construction and only read
 * when get() runs, so the objects behind them need not exist yet. The factory keeps no result:
 * each get() repeats the dependency lookups and the module call. Single-instance behavior comes
 * only from the DoubleCheck wrapping in DaggerServiceComponent.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.ExoPlayerDMH;
import de.jalriro.library.player.MediaSessionDMH;
import de.jalriro.library.player.repositories.MediaInfoRepository;
import de.jalriro.library.player.repositories.QueueRepository;
import de.jalriro.library.player.repositories.SettingsRepository;

import javax.inject.Provider;

public final class PlayerModule_ProvideSimpleExoPlayer$dmh_player_debugFactory
    implements Factory<ExoPlayerDMH> {
  /**
   * Module whose method actually builds the player; this factory only gathers the arguments and
   * forwards them.
   */
  private final PlayerModule module;

  private final Provider<MediaInfoRepository> mediaInfoRepositoryProvider;

  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<MediaSessionDMH> mediaSessionProvider;

  private final Provider<QueueRepository> queueRepositoryProvider;

  public PlayerModule_ProvideSimpleExoPlayer$dmh_player_debugFactory(
      PlayerModule module,
      Provider<MediaInfoRepository> mediaInfoRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MediaSessionDMH> mediaSessionProvider,
      Provider<QueueRepository> queueRepositoryProvider) {
    this.module = module;
    this.mediaInfoRepositoryProvider = mediaInfoRepositoryProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.mediaSessionProvider = mediaSessionProvider;
    this.queueRepositoryProvider = queueRepositoryProvider;
  }

  /**
   * Dependencies are fetched in parameter order: media info, settings, media session, queue. Any
   * of them may be created during this call if its provider has not run before.
   */
  @Override
  public ExoPlayerDMH get() {
    return provideSimpleExoPlayer$dmh_player_debug(
        module,
        mediaInfoRepositoryProvider.get(),
        settingsRepositoryProvider.get(),
        mediaSessionProvider.get(),
        queueRepositoryProvider.get());
  }

  /**
   * Equivalent to the constructor; DaggerServiceComponent builds the factory through this entry
   * point.
   */
  public static PlayerModule_ProvideSimpleExoPlayer$dmh_player_debugFactory create(
      PlayerModule module,
      Provider<MediaInfoRepository> mediaInfoRepositoryProvider,
      Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<MediaSessionDMH> mediaSessionProvider,
      Provider<QueueRepository> queueRepositoryProvider) {
    return new PlayerModule_ProvideSimpleExoPlayer$dmh_player_debugFactory(
        module,
        mediaInfoRepositoryProvider,
        settingsRepositoryProvider,
        mediaSessionProvider,
        queueRepositoryProvider);
  }

  /**
   * Static, so a caller that already holds the four values can get a player without provider
   * objects. A null result from the module becomes a NullPointerException.
   */
  public static ExoPlayerDMH provideSimpleExoPlayer$dmh_player_debug(
      PlayerModule instance,
      MediaInfoRepository mediaInfoRepository,
      SettingsRepository settingsRepository,
      MediaSessionDMH mediaSession,
      QueueRepository queueRepository) {
    return Preconditions.checkNotNullFromProvides(instance.provideSimpleExoPlayer$dmh_player_debug(
        mediaInfoRepository,
        settingsRepository,
        mediaSession,
        queueRepository));
  }
}
