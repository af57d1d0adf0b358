/*
 * Logs a page measurement named by the screen title each time the observed lifecycle reaches
 * ON_RESUME. Each log runs in a viewModelScope coroutine on the IO dispatcher, so it is cancelled
 * when the model is cleared. Failures go to throwOrRecord instead of escaping the coroutine.
 */
package de.obvolor.radioapplication.features.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WebViewModel(
    private val title: String,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
) : ViewModel(), LifecycleObserver {

    /**
     * Fires on every resume, so coming back to the screen logs the page again.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        logPage(title)
    }

    private fun logPage(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(title))
            }.onFailure { Extensions.throwOrRecord(it) }
        }
    }
}
