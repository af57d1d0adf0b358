/*
 * Supplies a MediaInfoDataSource by taking a ServiceDataBase from its provider and passing it to
 * the module's providesMediaInfoDataSource method. The factory keeps no result of its own. Because
 * DaggerServiceComponent wraps the database provider in DoubleCheck, every data source made
 * through one component works against the same database object.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.room.ServiceDataBase;
import de.jalriro.library.player.datasources.room.datasources.MediaInfoDataSource;

import javax.inject.Provider;

public final class RoomModule_ProvidesMediaInfoDataSource$dmh_player_debugFactory
    implements Factory<MediaInfoDataSource> {
  private final RoomModule module;

  private final Provider<ServiceDataBase> serviceDataBaseProvider;

  public RoomModule_ProvidesMediaInfoDataSource$dmh_player_debugFactory(
      RoomModule module, Provider<ServiceDataBase> serviceDataBaseProvider) {
    this.module = module;
    this.serviceDataBaseProvider = serviceDataBaseProvider;
  }

  /**
   * Reading the database provider here is what opens the database chain the first time anything
   * needs media info.
   */
  @Override
  public MediaInfoDataSource get() {
    return providesMediaInfoDataSource$dmh_player_debug(module, serviceDataBaseProvider.get());
  }

  public static RoomModule_ProvidesMediaInfoDataSource$dmh_player_debugFactory create(
      RoomModule module, Provider<ServiceDataBase> serviceDataBaseProvider) {
    return new RoomModule_ProvidesMediaInfoDataSource$dmh_player_debugFactory(
        module, serviceDataBaseProvider);
  }

  /**
   * Rejects a null module result with a NullPointerException.
   */
  public static MediaInfoDataSource providesMediaInfoDataSource$dmh_player_debug(
      RoomModule instance, ServiceDataBase serviceDataBase) {
    return Preconditions.checkNotNullFromProvides(instance.providesMediaInfoDataSource$dmh_player_debug(serviceDataBase));
  }
}
