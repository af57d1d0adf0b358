/*
 * Supplies a TrackingRepository assembled by AppDataModule from an Android Context, an IOLSession,
 * a BasicMeasurementDataSource and a DataDao. The four dependencies are held as providers and
 * resolved only inside get, which fetches all four and passes them to the module method in one
 * call. The static method does the same with instances the caller already holds. Neither path
 * caches, so each call yields whatever the module method builds at that moment.
 */
package de.obvolor.radioapplication.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSource;
import de.obvolor.data.source.db.DataDao;
import de.obvolor.domain.repositories.TrackingRepository;
import de.infonline.lib.IOLSession;

import javax.inject.Provider;

public final class AppDataModule_ProvidesTrackingRepository$presentation_rtl890ReleaseFactory implements Factory<TrackingRepository> {
  private final AppDataModule module;

  /**
   * Which Context arrives, and how long it lives, is decided by whoever supplies this provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<IOLSession> iolSessionProvider;

  private final Provider<BasicMeasurementDataSource> basicMeasurementDataSourceProvider;

  private final Provider<DataDao> dataDaoProvider;

  public AppDataModule_ProvidesTrackingRepository$presentation_rtl890ReleaseFactory(
      AppDataModule module, Provider<Context> contextProvider,
      Provider<IOLSession> iolSessionProvider,
      Provider<BasicMeasurementDataSource> basicMeasurementDataSourceProvider,
      Provider<DataDao> dataDaoProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.iolSessionProvider = iolSessionProvider;
    this.basicMeasurementDataSourceProvider = basicMeasurementDataSourceProvider;
    this.dataDaoProvider = dataDaoProvider;
  }

  @Override
  public TrackingRepository get() {
    // Providers are asked in argument order, Context first and DataDao last, so any side effects
    // of resolving them happen in that order; a null repository triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.providesTrackingRepository$presentation_rtl890Release(contextProvider.get(), iolSessionProvider.get(), basicMeasurementDataSourceProvider.get(), dataDaoProvider.get()));
  }

  public static AppDataModule_ProvidesTrackingRepository$presentation_rtl890ReleaseFactory create(AppDataModule module,
      Provider<Context> contextProvider, Provider<IOLSession> iolSessionProvider,
      Provider<BasicMeasurementDataSource> basicMeasurementDataSourceProvider,
      Provider<DataDao> dataDaoProvider) {
    return new AppDataModule_ProvidesTrackingRepository$presentation_rtl890ReleaseFactory(module, contextProvider, iolSessionProvider, basicMeasurementDataSourceProvider, dataDaoProvider);
  }

  public static TrackingRepository providesTrackingRepository$presentation_rtl890Release(
      AppDataModule instance, Context context, IOLSession iolSession,
      BasicMeasurementDataSource basicMeasurementDataSource, DataDao dataDao) {
    return Preconditions.checkNotNullFromProvides(instance.providesTrackingRepository$presentation_rtl890Release(context, iolSession, basicMeasurementDataSource, dataDao));
  }
}
