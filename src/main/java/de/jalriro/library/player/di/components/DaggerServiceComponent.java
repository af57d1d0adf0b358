/*
 * Wires the player library's objects together: initialize builds a graph of caching providers over
 * three modules, and the two inject methods pull finished objects from that graph into a
 * StreamingService or a DmhPlayerImpl. A component can only be made through Builder, which insists
 * that all three modules are set. No module method runs while the graph is built. Each one runs on
 * the first get() of its provider, and from then on the component hands the same instance to every
 * caller. Objects are therefore shared within one component but not between two components built
 * separately.
 */
package de.jalriro.library.player.di.components;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import de.jalriro.library.player.DmhPlayerImpl;
import de.jalriro.library.player.DmhPlayerImpl_MembersInjector;
import de.jalriro.library.player.ExoPlayerDMH;
import de.jalriro.library.player.MediaSessionDMH;
import de.jalriro.library.player.StreamingService;
import de.jalriro.library.player.StreamingService_MembersInjector;
import de.jalriro.library.player.datasources.room.ServiceDataBase;
import de.jalriro.library.player.datasources.room.datasources.MediaInfoDataSource;
import de.jalriro.library.player.datasources.sharedPreferences.PlaylistDataSource;
import de.jalriro.library.player.datasources.sharedPreferences.SettingsDataSource;
import de.jalriro.library.player.di.modules.PlayerModule;
import de.jalriro.library.player.di.modules.PlayerModule_ProvideMediaSessionCompat$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.PlayerModule_ProvideSimpleExoPlayer$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.PlayerModule_ProvidesPlaybackRepository$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.PlayerModule_ProvidesQueueDataSource$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.PlayerModule_ProvidesSettingsRepository$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.RoomModule;
import de.jalriro.library.player.di.modules.RoomModule_ProvideRoomDatabaseFactory;
import de.jalriro.library.player.di.modules.RoomModule_ProvidesMediaInfoDataSource$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.SharedPreferencesModule;
import de.jalriro.library.player.di.modules.SharedPreferencesModule_ProvidesPlaylistDataSource$dmh_player_debugFactory;
import de.jalriro.library.player.di.modules.SharedPreferencesModule_ProvidesSettingsDataSource$dmh_player_debugFactory;
import de.jalriro.library.player.repositories.MediaInfoRepository;
import de.jalriro.library.player.repositories.QueueRepository;
import de.jalriro.library.player.repositories.SettingsRepository;

import javax.inject.Provider;

public final class DaggerServiceComponent implements ServiceComponent {
  /**
   * Each provider field below is assigned once, in initialize. Each wraps a module factory in
   * DoubleCheck, so its value is created on the first get() and then reused.
   */
  private Provider<ServiceDataBase> provideRoomDatabaseProvider;

  private Provider<MediaInfoDataSource> providesMediaInfoDataSource$dmh_player_debugProvider;

  private Provider<MediaInfoRepository> providesPlaybackRepository$dmh_player_debugProvider;

  private Provider<SettingsDataSource> providesSettingsDataSource$dmh_player_debugProvider;

  private Provider<SettingsRepository> providesSettingsRepository$dmh_player_debugProvider;

  private Provider<MediaSessionDMH> provideMediaSessionCompat$dmh_player_debugProvider;

  private Provider<QueueRepository> providesQueueDataSource$dmh_player_debugProvider;

  private Provider<PlaylistDataSource> providesPlaylistDataSource$dmh_player_debugProvider;

  private Provider<ExoPlayerDMH> provideSimpleExoPlayer$dmh_player_debugProvider;

  private final DaggerServiceComponent serviceComponent = this;

  /**
   * Private so that instances come only from Builder.build(), which has already rejected missing
   * modules.
   */
  private DaggerServiceComponent(
      RoomModule roomModuleParam,
      SharedPreferencesModule sharedPreferencesModuleParam,
      PlayerModule playerModuleParam) {

    initialize(roomModuleParam, sharedPreferencesModuleParam, playerModuleParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order of assignments matters because each factory receives its dependency's provider
   * object when it is created. A dependency's field must therefore be set before it is passed on.
   * A field passed while still null would only fail later, with a NullPointerException on the
   * first get(). For example, the database provider is set first, then the media info data source
   * that takes it, then the repository that takes that data source.
   */
  @SuppressWarnings("unchecked")
  private void initialize(
      final RoomModule roomModuleParam,
      final SharedPreferencesModule sharedPreferencesModuleParam,
      final PlayerModule playerModuleParam) {
    this.provideRoomDatabaseProvider =
        DoubleCheck.provider(RoomModule_ProvideRoomDatabaseFactory.create(roomModuleParam));
    this.providesMediaInfoDataSource$dmh_player_debugProvider =
        DoubleCheck.provider(
            RoomModule_ProvidesMediaInfoDataSource$dmh_player_debugFactory.create(
                roomModuleParam, provideRoomDatabaseProvider));
    this.providesPlaybackRepository$dmh_player_debugProvider =
        DoubleCheck.provider(
            PlayerModule_ProvidesPlaybackRepository$dmh_player_debugFactory.create(
                playerModuleParam, providesMediaInfoDataSource$dmh_player_debugProvider));
    this.providesSettingsDataSource$dmh_player_debugProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvidesSettingsDataSource$dmh_player_debugFactory.create(
                sharedPreferencesModuleParam));
    this.providesSettingsRepository$dmh_player_debugProvider =
        DoubleCheck.provider(
            PlayerModule_ProvidesSettingsRepository$dmh_player_debugFactory.create(
                playerModuleParam, providesSettingsDataSource$dmh_player_debugProvider));
    this.provideMediaSessionCompat$dmh_player_debugProvider =
        DoubleCheck.provider(
            PlayerModule_ProvideMediaSessionCompat$dmh_player_debugFactory.create(
                playerModuleParam));
    this.providesPlaylistDataSource$dmh_player_debugProvider =
        DoubleCheck.provider(
            SharedPreferencesModule_ProvidesPlaylistDataSource$dmh_player_debugFactory.create(
                sharedPreferencesModuleParam));
    this.providesQueueDataSource$dmh_player_debugProvider =
        DoubleCheck.provider(
            PlayerModule_ProvidesQueueDataSource$dmh_player_debugFactory.create(
                playerModuleParam, providesPlaylistDataSource$dmh_player_debugProvider));
    // The player depends on four providers built above, and its first get() resolves them in
    // argument order. That creates the media info repository (and through it the data source and
    // the database), then the settings repository and its data source, then the media session,
    // then the queue repository and its playlist data source.
    this.provideSimpleExoPlayer$dmh_player_debugProvider =
        DoubleCheck.provider(
            PlayerModule_ProvideSimpleExoPlayer$dmh_player_debugFactory.create(
                playerModuleParam,
                providesPlaybackRepository$dmh_player_debugProvider,
                providesSettingsRepository$dmh_player_debugProvider,
                provideMediaSessionCompat$dmh_player_debugProvider,
                providesQueueDataSource$dmh_player_debugProvider));
  }

  /**
   * Injecting another StreamingService from the same component sets the same cached player
   * instance, because its provider is wrapped in DoubleCheck.
   */
  @Override
  public void inject(StreamingService streamingService) {
    injectStreamingService(streamingService);
  }

  @Override
  public void inject(DmhPlayerImpl dmhPlayerImpl) {
    injectDmhPlayerImpl(dmhPlayerImpl);
  }

  /**
   * The get() here is what creates the whole player graph the first time it runs, so a module
   * method that throws or returns null surfaces from inject.
   */
  private StreamingService injectStreamingService(StreamingService instance) {
    StreamingService_MembersInjector.injectExoPlayerDMH(
        instance, provideSimpleExoPlayer$dmh_player_debugProvider.get());
    return instance;
  }

  /**
   * Both repositories come from the same cached providers the player uses. If the player was built
   * first, this instance receives exactly the MediaInfoRepository and QueueRepository objects that
   * were passed into it.
   */
  private DmhPlayerImpl injectDmhPlayerImpl(DmhPlayerImpl instance) {
    DmhPlayerImpl_MembersInjector.injectMediaInfoRepository(
        instance, providesPlaybackRepository$dmh_player_debugProvider.get());
    DmhPlayerImpl_MembersInjector.injectQueueRepository(
        instance, providesQueueDataSource$dmh_player_debugProvider.get());
    return instance;
  }

  /**
   * Collects the three modules. Each setter rejects null at once with a NullPointerException, and
   * a setter may be called more than once, with the last value kept.
   */
  public static final class Builder {
    private RoomModule roomModule;

    private SharedPreferencesModule sharedPreferencesModule;

    private PlayerModule playerModule;

    private Builder() {}

    public Builder roomModule(RoomModule roomModule) {
      this.roomModule = Preconditions.checkNotNull(roomModule);
      return this;
    }

    public Builder sharedPreferencesModule(
        SharedPreferencesModule sharedPreferencesModule) {
      this.sharedPreferencesModule = Preconditions.checkNotNull(sharedPreferencesModule);
      return this;
    }

    public Builder playerModule(PlayerModule playerModule) {
      this.playerModule = Preconditions.checkNotNull(playerModule);
      return this;
    }

    /**
     * Throws IllegalStateException naming the first module class that was never set, checking
     * room, shared preferences and player in that order. Each call builds a new component with its
     * own fresh caches.
     */
    public ServiceComponent build() {
      Preconditions.checkBuilderRequirement(roomModule, RoomModule.class);
      Preconditions.checkBuilderRequirement(sharedPreferencesModule, SharedPreferencesModule.class);
      Preconditions.checkBuilderRequirement(playerModule, PlayerModule.class);
      return new DaggerServiceComponent(roomModule, sharedPreferencesModule, playerModule);
    }
  }
}
