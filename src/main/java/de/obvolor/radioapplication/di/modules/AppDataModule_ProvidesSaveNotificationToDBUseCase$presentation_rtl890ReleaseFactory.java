/*
 * Supplies a SaveNotificationToDBUseCase, built by AppDataModule from a NewsCenterRepository. The
 * factory keeps the module and a repository provider. On each get it asks the provider for a
 * repository and lets the module wrap it, so the use case is rebuilt per call.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.repositories.NewsCenterRepository;
import de.obvolor.domain.usecases.newscenter.SaveNotificationToDBUseCase;

import javax.inject.Provider;

public final class AppDataModule_ProvidesSaveNotificationToDBUseCase$presentation_rtl890ReleaseFactory implements Factory<SaveNotificationToDBUseCase> {
  private final AppDataModule module;

  /**
   * Resolved lazily: the repository is requested only when get runs, not when the factory is
   * created.
   */
  private final Provider<NewsCenterRepository> newsCenterRepositoryProvider;

  public AppDataModule_ProvidesSaveNotificationToDBUseCase$presentation_rtl890ReleaseFactory(
      AppDataModule module,
      Provider<NewsCenterRepository> newsCenterRepositoryProvider) {
    this.module = module;
    this.newsCenterRepositoryProvider = newsCenterRepositoryProvider;
  }

  @Override
  public SaveNotificationToDBUseCase get() {
    return Preconditions.checkNotNullFromProvides(module.providesSaveNotificationToDBUseCase$presentation_rtl890Release(newsCenterRepositoryProvider.get()));
  }

  public static AppDataModule_ProvidesSaveNotificationToDBUseCase$presentation_rtl890ReleaseFactory create(AppDataModule module,
      Provider<NewsCenterRepository> newsCenterRepositoryProvider) {
    // Equivalent to calling the constructor; the arguments are stored without checks.
    return new AppDataModule_ProvidesSaveNotificationToDBUseCase$presentation_rtl890ReleaseFactory(module, newsCenterRepositoryProvider);
  }

  public static SaveNotificationToDBUseCase providesSaveNotificationToDBUseCase$presentation_rtl890Release(
      AppDataModule instance, NewsCenterRepository newsCenterRepository) {
    // Same construction without providers; a null from the module still ends in a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSaveNotificationToDBUseCase$presentation_rtl890Release(newsCenterRepository));
  }
}
