/*
 * Builds a NewsCenterRepository from a DataDao and a NotificationManagerDataSource by delegating
 * to AppDataModule. Dependencies arrive as providers, so nothing is fetched until get is called.
 * Each call fetches both again and invokes the module method anew rather than reusing an earlier
 * repository.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.data.source.db.DataDao;
import de.obvolor.data.source.system.NotificationManagerDataSource;
import de.obvolor.domain.repositories.NewsCenterRepository;

import javax.inject.Provider;

public final class AppDataModule_ProvidesNewsCenterRepository$presentation_rtl890ReleaseFactory implements Factory<NewsCenterRepository> {
  private final AppDataModule module;

  private final Provider<DataDao> dataDaoProvider;

  private final Provider<NotificationManagerDataSource> notificationManagerDataSourceProvider;

  public AppDataModule_ProvidesNewsCenterRepository$presentation_rtl890ReleaseFactory(
      AppDataModule module,
      Provider<DataDao> dataDaoProvider,
      Provider<NotificationManagerDataSource> notificationManagerDataSourceProvider) {
    this.module = module;
    this.dataDaoProvider = dataDaoProvider;
    this.notificationManagerDataSourceProvider = notificationManagerDataSourceProvider;
  }

  @Override
  public NewsCenterRepository get() {
    // Arguments are evaluated left to right, so the DataDao provider is asked before the
    // notification source; if the module method returns null, checkNotNullFromProvides throws a
    // NullPointerException instead of passing null on.
    return Preconditions.checkNotNullFromProvides(module.providesNewsCenterRepository$presentation_rtl890Release(dataDaoProvider.get(), notificationManagerDataSourceProvider.get()));
  }

  public static AppDataModule_ProvidesNewsCenterRepository$presentation_rtl890ReleaseFactory create(AppDataModule module,
      Provider<DataDao> dataDaoProvider,
      Provider<NotificationManagerDataSource> notificationManagerDataSourceProvider) {
    return new AppDataModule_ProvidesNewsCenterRepository$presentation_rtl890ReleaseFactory(module, dataDaoProvider, notificationManagerDataSourceProvider);
  }

  /**
   * Static path for callers holding concrete instances; no provider is involved, but the same null
   * check applies.
   */
  public static NewsCenterRepository providesNewsCenterRepository$presentation_rtl890Release(
      AppDataModule instance, DataDao dataDao,
      NotificationManagerDataSource notificationManagerDataSource) {
    return Preconditions.checkNotNullFromProvides(instance.providesNewsCenterRepository$presentation_rtl890Release(dataDao, notificationManagerDataSource));
  }
}
