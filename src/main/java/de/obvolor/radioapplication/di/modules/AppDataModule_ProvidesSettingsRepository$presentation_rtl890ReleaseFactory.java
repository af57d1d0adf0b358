/*
 * Supplies a SettingsRepository built by AppDataModule from a DataDao. The DataDao provider is
 * read on every get, which then calls the module method again, so no repository is cached by this
 * class.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.data.source.db.DataDao;
import de.obvolor.domain.repositories.SettingsRepository;

import javax.inject.Provider;

public final class AppDataModule_ProvidesSettingsRepository$presentation_rtl890ReleaseFactory implements Factory<SettingsRepository> {
  private final AppDataModule module;

  private final Provider<DataDao> dataDaoProvider;

  public AppDataModule_ProvidesSettingsRepository$presentation_rtl890ReleaseFactory(
      AppDataModule module, Provider<DataDao> dataDaoProvider) {
    this.module = module;
    this.dataDaoProvider = dataDaoProvider;
  }

  @Override
  public SettingsRepository get() {
    // A null return from the module method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(module.providesSettingsRepository$presentation_rtl890Release(dataDaoProvider.get()));
  }

  public static AppDataModule_ProvidesSettingsRepository$presentation_rtl890ReleaseFactory create(AppDataModule module,
      Provider<DataDao> dataDaoProvider) {
    return new AppDataModule_ProvidesSettingsRepository$presentation_rtl890ReleaseFactory(module, dataDaoProvider);
  }

  /**
   * Direct variant taking a DataDao instance instead of its provider, with the same null check.
   */
  public static SettingsRepository providesSettingsRepository$presentation_rtl890Release(
      AppDataModule instance, DataDao dataDao) {
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsRepository$presentation_rtl890Release(dataDao));
  }
}
