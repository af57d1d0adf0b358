/*
 * Supplies the ServiceDataBase by calling the module's provideRoomDatabase method. It is the root
 * of the media info chain, and each get() calls the module again unless the component's
 * DoubleCheck wrapper caches it.
 */
package de.jalriro.library.player.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.jalriro.library.player.datasources.room.ServiceDataBase;

public final class RoomModule_ProvideRoomDatabaseFactory implements Factory<ServiceDataBase> {
  private final RoomModule module;

  public RoomModule_ProvideRoomDatabaseFactory(RoomModule module) {
    this.module = module;
  }

  @Override
  public ServiceDataBase get() {
    return provideRoomDatabase(module);
  }

  public static RoomModule_ProvideRoomDatabaseFactory create(RoomModule module) {
    return new RoomModule_ProvideRoomDatabaseFactory(module);
  }

  /**
   * A null database from the module becomes a NullPointerException here.
   */
  public static ServiceDataBase provideRoomDatabase(RoomModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRoomDatabase());
  }
}
