/*
 * Builds a MediaRepository by passing a DataDao and a SharedPreferencesDataSource into
 * AppDataModule's providing method. The module and two providers are stored once, through the
 * constructor or create, and each get pulls one value from each provider and forwards them. The
 * static method does the same for a caller that already holds all three objects. Either path
 * rejects a null result from the module.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.data.source.db.DataDao;
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource;
import de.obvolor.domain.repositories.MediaRepository;

import javax.inject.Provider;

public final class AppDataModule_ProvidesMediaRepository$presentation_rtl890ReleaseFactory implements Factory<MediaRepository> {
  private final AppDataModule module;

  /**
   * Asked once per get call; whether it returns a shared or a new DataDao depends on the provider,
   * not on this class.
   */
  private final Provider<DataDao> dataDaoProvider;

  private final Provider<SharedPreferencesDataSource> sharedPreferencesDataSourceProvider;

  public AppDataModule_ProvidesMediaRepository$presentation_rtl890ReleaseFactory(AppDataModule module,
      Provider<DataDao> dataDaoProvider,
      Provider<SharedPreferencesDataSource> sharedPreferencesDataSourceProvider) {
    this.module = module;
    this.dataDaoProvider = dataDaoProvider;
    this.sharedPreferencesDataSourceProvider = sharedPreferencesDataSourceProvider;
  }

  @Override
  public MediaRepository get() {
    // No result is cached here, so two get calls run the module method twice and ask both
    // providers twice.
    return Preconditions.checkNotNullFromProvides(module.providesMediaRepository$presentation_rtl890Release(dataDaoProvider.get(), sharedPreferencesDataSourceProvider.get()));
  }

  public static AppDataModule_ProvidesMediaRepository$presentation_rtl890ReleaseFactory create(AppDataModule module,
      Provider<DataDao> dataDaoProvider,
      Provider<SharedPreferencesDataSource> sharedPreferencesDataSourceProvider) {
    return new AppDataModule_ProvidesMediaRepository$presentation_rtl890ReleaseFactory(module, dataDaoProvider, sharedPreferencesDataSourceProvider);
  }

  public static MediaRepository providesMediaRepository$presentation_rtl890Release(
      AppDataModule instance, DataDao dataDao,
      SharedPreferencesDataSource sharedPreferencesDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesMediaRepository$presentation_rtl890Release(dataDao, sharedPreferencesDataSource));
  }
}
