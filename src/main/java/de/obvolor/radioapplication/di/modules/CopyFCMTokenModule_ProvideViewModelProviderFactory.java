/*
 * Supplies an androidx ViewModelProvider.Factory that CopyFCMTokenModule builds from a
 * GetFCMTokenUseCase. This Dagger Factory resolves the use case on each get and asks the module
 * for a fresh ViewModelProvider.Factory.
 */
package de.obvolor.radioapplication.di.modules;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase;

import javax.inject.Provider;

public final class CopyFCMTokenModule_ProvideViewModelProviderFactory implements Factory<ViewModelProvider.Factory> {
  private final CopyFCMTokenModule module;

  private final Provider<GetFCMTokenUseCase> getFCMTokenUseCaseProvider;

  public CopyFCMTokenModule_ProvideViewModelProviderFactory(CopyFCMTokenModule module,
      Provider<GetFCMTokenUseCase> getFCMTokenUseCaseProvider) {
    this.module = module;
    this.getFCMTokenUseCaseProvider = getFCMTokenUseCaseProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The use-case provider is asked only now, not at construction; a null result from the module
    // throws.
    return Preconditions.checkNotNullFromProvides(module.provideViewModelProvider(getFCMTokenUseCaseProvider.get()));
  }

  public static CopyFCMTokenModule_ProvideViewModelProviderFactory create(CopyFCMTokenModule module,
      Provider<GetFCMTokenUseCase> getFCMTokenUseCaseProvider) {
    return new CopyFCMTokenModule_ProvideViewModelProviderFactory(module, getFCMTokenUseCaseProvider);
  }

  /**
   * Direct variant taking a GetFCMTokenUseCase instance, with the same null check.
   */
  public static ViewModelProvider.Factory provideViewModelProvider(CopyFCMTokenModule instance,
      GetFCMTokenUseCase getFCMTokenUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelProvider(getFCMTokenUseCase));
  }
}
