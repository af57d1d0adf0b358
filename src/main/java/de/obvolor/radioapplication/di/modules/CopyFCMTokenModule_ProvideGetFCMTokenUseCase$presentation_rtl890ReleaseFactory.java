/*
 * Supplies a GetFCMTokenUseCase by passing a CopyFCMTokenRepository to CopyFCMTokenModule. get
 * resolves the repository provider and calls the module each time, so every call may produce a new
 * use case. A provider of this type fits the GetFCMTokenUseCase input of
 * CopyFCMTokenModule_ProvideViewModelProviderFactory.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.repositories.CopyFCMTokenRepository;
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase;

import javax.inject.Provider;

public final class CopyFCMTokenModule_ProvideGetFCMTokenUseCase$presentation_rtl890ReleaseFactory implements Factory<GetFCMTokenUseCase> {
  private final CopyFCMTokenModule module;

  private final Provider<CopyFCMTokenRepository> repositoryProvider;

  public CopyFCMTokenModule_ProvideGetFCMTokenUseCase$presentation_rtl890ReleaseFactory(
      CopyFCMTokenModule module, Provider<CopyFCMTokenRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetFCMTokenUseCase get() {
    // A null use case from the module leads to a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideGetFCMTokenUseCase$presentation_rtl890Release(repositoryProvider.get()));
  }

  public static CopyFCMTokenModule_ProvideGetFCMTokenUseCase$presentation_rtl890ReleaseFactory create(CopyFCMTokenModule module,
      Provider<CopyFCMTokenRepository> repositoryProvider) {
    return new CopyFCMTokenModule_ProvideGetFCMTokenUseCase$presentation_rtl890ReleaseFactory(module, repositoryProvider);
  }

  /**
   * Bypasses the provider for a caller that already holds the repository.
   */
  public static GetFCMTokenUseCase provideGetFCMTokenUseCase$presentation_rtl890Release(
      CopyFCMTokenModule instance, CopyFCMTokenRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetFCMTokenUseCase$presentation_rtl890Release(repository));
  }
}
