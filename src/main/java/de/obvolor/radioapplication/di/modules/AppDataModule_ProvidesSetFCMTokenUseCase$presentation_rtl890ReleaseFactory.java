/*
 * Supplies a SetFCMTokenUseCase by giving a CopyFCMTokenRepository to AppDataModule's providing
 * method. Construction is deferred: the module and repository provider are only stored, and each
 * get fetches a repository and builds a fresh use case from it.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.repositories.CopyFCMTokenRepository;
import de.obvolor.domain.usecases.fcmtoken.SetFCMTokenUseCase;

import javax.inject.Provider;

public final class AppDataModule_ProvidesSetFCMTokenUseCase$presentation_rtl890ReleaseFactory implements Factory<SetFCMTokenUseCase> {
  private final AppDataModule module;

  private final Provider<CopyFCMTokenRepository> copyFCMTokenRepositoryProvider;

  public AppDataModule_ProvidesSetFCMTokenUseCase$presentation_rtl890ReleaseFactory(
      AppDataModule module,
      Provider<CopyFCMTokenRepository> copyFCMTokenRepositoryProvider) {
    this.module = module;
    this.copyFCMTokenRepositoryProvider = copyFCMTokenRepositoryProvider;
  }

  @Override
  public SetFCMTokenUseCase get() {
    // If the module returns null, checkNotNullFromProvides throws rather than handing null to
    // whatever depends on the use case.
    return Preconditions.checkNotNullFromProvides(module.providesSetFCMTokenUseCase$presentation_rtl890Release(copyFCMTokenRepositoryProvider.get()));
  }

  public static AppDataModule_ProvidesSetFCMTokenUseCase$presentation_rtl890ReleaseFactory create(AppDataModule module,
      Provider<CopyFCMTokenRepository> copyFCMTokenRepositoryProvider) {
    return new AppDataModule_ProvidesSetFCMTokenUseCase$presentation_rtl890ReleaseFactory(module, copyFCMTokenRepositoryProvider);
  }

  /**
   * Lets a caller reuse the module logic with an existing repository, bypassing the provider.
   */
  public static SetFCMTokenUseCase providesSetFCMTokenUseCase$presentation_rtl890Release(
      AppDataModule instance, CopyFCMTokenRepository copyFCMTokenRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesSetFCMTokenUseCase$presentation_rtl890Release(copyFCMTokenRepository));
  }
}
