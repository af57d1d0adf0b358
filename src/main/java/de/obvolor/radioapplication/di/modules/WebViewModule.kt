/*
 * Provides a named WebViewModel factory from a title fixed when the module is constructed and an
 * injected measurement use case.
 */
package de.obvolor.radioapplication.di.modules

import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.features.webview.WebViewModel
import de.obvolor.radioapplication.utils.ViewModelFactory
import javax.inject.Named

/**
 * Provide the viewModel for the web view.
 */
@Module
class WebViewModule(private val title: String) {

    /**
     * The "WebView" qualifier separates this binding from other factory bindings.
     */
    @Provides
    @Named("WebView")
    fun provideWebViewModelProvider(basicMeasurementUseCase: LogBasicMeasurementUseCase)
            : ViewModelProvider.Factory {
        return ViewModelFactory {
            // Every view model built here gets the same title, set once per module instance.
            WebViewModel(title, basicMeasurementUseCase)
        }
    }
}
