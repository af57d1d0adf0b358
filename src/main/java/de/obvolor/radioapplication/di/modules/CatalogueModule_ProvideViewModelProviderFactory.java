/*
 * Supplies an androidx ViewModelProvider.Factory that CatalogueModule builds from a
 * GetCatalogueUseCase, a LogEventUseCase and a GetIsNewsCenterIndicatorActiveUseCase. Two
 * different factories meet here: this class is Dagger's Factory, and what its get returns is the
 * separate ViewModelProvider.Factory. Each get resolves the three use-case providers and asks the
 * module for a new ViewModelProvider.Factory.
 */
package de.obvolor.radioapplication.di.modules;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obvolor.domain.usecases.menu.GetCatalogueUseCase;
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCase;
import de.obvolor.domain.usecases.tracking.LogEventUseCase;

import javax.inject.Provider;

public final class CatalogueModule_ProvideViewModelProviderFactory implements Factory<ViewModelProvider.Factory> {
  private final CatalogueModule module;

  private final Provider<GetCatalogueUseCase> getCatalogueProvider;

  private final Provider<LogEventUseCase> logEventUseCaseProvider;

  private final Provider<GetIsNewsCenterIndicatorActiveUseCase> getIsNewsCenterIndicatorActiveUseCaseProvider;

  public CatalogueModule_ProvideViewModelProviderFactory(CatalogueModule module,
      Provider<GetCatalogueUseCase> getCatalogueProvider,
      Provider<LogEventUseCase> logEventUseCaseProvider,
      Provider<GetIsNewsCenterIndicatorActiveUseCase> getIsNewsCenterIndicatorActiveUseCaseProvider) {
    this.module = module;
    this.getCatalogueProvider = getCatalogueProvider;
    this.logEventUseCaseProvider = logEventUseCaseProvider;
    this.getIsNewsCenterIndicatorActiveUseCaseProvider = getIsNewsCenterIndicatorActiveUseCaseProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Use cases are resolved in the order catalogue, logging, indicator, matching the module
    // method's parameter list; a null from that method throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideViewModelProvider(getCatalogueProvider.get(), logEventUseCaseProvider.get(), getIsNewsCenterIndicatorActiveUseCaseProvider.get()));
  }

  /**
   * Same as calling the constructor; the providers are stored as given, unchecked.
   */
  public static CatalogueModule_ProvideViewModelProviderFactory create(CatalogueModule module,
      Provider<GetCatalogueUseCase> getCatalogueProvider,
      Provider<LogEventUseCase> logEventUseCaseProvider,
      Provider<GetIsNewsCenterIndicatorActiveUseCase> getIsNewsCenterIndicatorActiveUseCaseProvider) {
    return new CatalogueModule_ProvideViewModelProviderFactory(module, getCatalogueProvider, logEventUseCaseProvider, getIsNewsCenterIndicatorActiveUseCaseProvider);
  }

  /**
   * For callers that already hold the three use cases: calls the module directly with the same
   * null check.
   */
  public static ViewModelProvider.Factory provideViewModelProvider(CatalogueModule instance,
      GetCatalogueUseCase getCatalogue, LogEventUseCase logEventUseCase,
      GetIsNewsCenterIndicatorActiveUseCase getIsNewsCenterIndicatorActiveUseCase) {
    return Preconditions.checkNotNullFromProvides(instance.provideViewModelProvider(getCatalogue, logEventUseCase, getIsNewsCenterIndicatorActiveUseCase));
  }
}
