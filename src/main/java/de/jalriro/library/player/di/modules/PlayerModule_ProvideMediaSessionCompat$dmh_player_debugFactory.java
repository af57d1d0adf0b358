/*
 * Supplies a MediaSessionDMH by calling the module's provideMediaSessionCompat method. It holds
 * only the module and keeps no instance, so every get() calls the module again; caching is left to
 * the DoubleCheck wrapper in DaggerServiceComponent.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.MediaSessionDMH;

public final class PlayerModule_ProvideMediaSessionCompat$dmh_player_debugFactory
    implements Factory<MediaSessionDMH> {
  private final PlayerModule module;

  public PlayerModule_ProvideMediaSessionCompat$dmh_player_debugFactory(PlayerModule module) {
    this.module = module;
  }

  @Override
  public MediaSessionDMH get() {
    return provideMediaSessionCompat$dmh_player_debug(module);
  }

  public static PlayerModule_ProvideMediaSessionCompat$dmh_player_debugFactory create(
      PlayerModule module) {
    return new PlayerModule_ProvideMediaSessionCompat$dmh_player_debugFactory(module);
  }

  /**
   * A null return from the module becomes a NullPointerException here instead of being handed out.
   */
  public static MediaSessionDMH provideMediaSessionCompat$dmh_player_debug(PlayerModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSessionCompat$dmh_player_debug());
  }
}
