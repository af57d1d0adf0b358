/*
 * Dagger Factory that builds a GetCatalogueUseCase from CatalogueModule. Each get() call takes a
 * CatalogueRepository from its provider and hands it to the module's provide method.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.repositories.CatalogueRepository;
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase;

import javax.inject.Provider;

public final class CatalogueModule_ProvideGetCatalogueUseCase$presentation_rtl890ReleaseFactory implements Factory<GetCatalogueUseCase> {
  private final CatalogueModule module;

  private final Provider<CatalogueRepository> repositoryProvider;

  public CatalogueModule_ProvideGetCatalogueUseCase$presentation_rtl890ReleaseFactory(
      CatalogueModule module, Provider<CatalogueRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCatalogueUseCase get() {
    // checkNotNullFromProvides fails when the module method returns null, because the binding is
    // not nullable.
    return Preconditions.checkNotNullFromProvides(module.provideGetCatalogueUseCase$presentation_rtl890Release(repositoryProvider.get()));
  }

  /**
   * create is the static way to build this factory. The static method below calls the module
   * directly with a repository that is already at hand, without going through the provider.
   */
  public static CatalogueModule_ProvideGetCatalogueUseCase$presentation_rtl890ReleaseFactory create(CatalogueModule module,
      Provider<CatalogueRepository> repositoryProvider) {
    return new CatalogueModule_ProvideGetCatalogueUseCase$presentation_rtl890ReleaseFactory(module, repositoryProvider);
  }

  public static GetCatalogueUseCase provideGetCatalogueUseCase$presentation_rtl890Release(
      CatalogueModule instance, CatalogueRepository repository) {
    return Preconditions.checkNotNullFromProvides(instance.provideGetCatalogueUseCase$presentation_rtl890Release(repository));
  }
}
