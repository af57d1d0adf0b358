/*
 * Supplies a GetIsNewsCenterIndicatorActiveUseCase built by CatalogueModule from a
 * NewsCenterRepository. The module and repository provider are stored at creation; each get
 * fetches a repository and has the module build the use case again, with no caching. The same
 * use-case type is a constructor input of CatalogueModule_ProvideViewModelProviderFactory, so a
 * provider of this type can feed that one.
 */
package de.obvolor.radioapplication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.repositories.NewsCenterRepository;
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCase;

import javax.inject.Provider;

public final class CatalogueModule_ProvidesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890ReleaseFactory implements Factory<GetIsNewsCenterIndicatorActiveUseCase> {
  private final CatalogueModule module;

  private final Provider<NewsCenterRepository> newsCenterRepositoryProvider;

  public CatalogueModule_ProvidesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890ReleaseFactory(
      CatalogueModule module, Provider<NewsCenterRepository> newsCenterRepositoryProvider) {
    this.module = module;
    this.newsCenterRepositoryProvider = newsCenterRepositoryProvider;
  }

  @Override
  public GetIsNewsCenterIndicatorActiveUseCase get() {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.providesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890Release(newsCenterRepositoryProvider.get()));
  }

  public static CatalogueModule_ProvidesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890ReleaseFactory create(CatalogueModule module,
      Provider<NewsCenterRepository> newsCenterRepositoryProvider) {
    return new CatalogueModule_ProvidesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890ReleaseFactory(module, newsCenterRepositoryProvider);
  }

  /**
   * Variant for a caller holding a repository instance rather than a provider.
   */
  public static GetIsNewsCenterIndicatorActiveUseCase providesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890Release(
      CatalogueModule instance, NewsCenterRepository newsCenterRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesGetIsNewsCenterIndicatorActiveUseCase$presentation_rtl890Release(newsCenterRepository));
  }
}
