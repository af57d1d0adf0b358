/*
 * Runs the splash start-up: it checks the play services status and, only when they are available,
 * fetches the app data on the IO dispatcher while keeping the splash up for at least MIN_TIME
 * milliseconds. Problems are shown through error fields in the state, and onRetry calls load
 * again, which clears them first. Navigation happens only after the screen reports that its
 * closing animation has ended and loading has finished. The screen then acknowledges the event
 * with OnEventFired.
 */
package de.obvolor.radioapplication.ui.screens.splash

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase.Status
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
    private val fetchDataUseCase: FetchDataUseCase,
    private val checkGooglePlayServicesUseCase: CheckGooglePlayServicesUseCase
) : ViewModel() {

    /**
     * onRetry is a reference to load, so the screen can restart the whole check and fetch from an
     * error state.
     */
    private val _uiState = MutableStateFlow(SplashUIState(onRetry = ::load))
    val uiState: StateFlow<SplashUIState> = _uiState.asStateFlow()

    /**
     * OnAnimationEnd leaves the state unchanged while isLoading is true, so NavigateNext can be
     * set only after a successful fetch.
     */
    val action: (Actions) -> Unit = { action ->
        when (action) {
            Actions.OnEventFired -> _uiState.update { it.copy(event = Event.None) }
            // the screen has played its closing animation after the load
            Actions.OnAnimationEnd -> _uiState.update { if (it.isLoading) it else it.copy(event = Event.NavigateNext) }
        }
    }

    init {
        load()
    }

    // isLoading stays true until the content is loaded: the errors keep the splash on screen
    private fun load() {
        // Clears every error before a new attempt, so a retry starts without the previous message.
        _uiState.update { it.copy(isLoading = true, errorFetchData = null, errorPlayServices = null, errorNoPlayServices = false) }

        viewModelScope.launch {
            when (val playServices = checkGooglePlayServicesUseCase.execute()) {
                is Status.Resolvable -> _uiState.update { it.copy(errorPlayServices = playServices.errorCode) }
                Status.Missing -> _uiState.update { it.copy(errorNoPlayServices = true) }
                Status.Available -> runCatching {
                    // Example: a fetch taking 400 ms is followed by a 1200 ms wait, while one
                    // taking 2000 ms returns at once.
                    delayAtLeast(MIN_TIME) { withContext(Dispatchers.IO) { fetchDataUseCase.execute() } }
                }.onSuccess {
                    _uiState.update { it.copy(isLoading = false) }
                }.onFailure { error ->
                    if (error is CancellationException) throw error
                    error.throwOrRecord()
                    // Falls back to the error's string form when it has no message, so this field
                    // is never null after a failed fetch.
                    _uiState.update { it.copy(errorFetchData = error.message ?: error.toString()) }
                }
            }
        }
    }

    // Runs f and then waits until at least minTime milliseconds have passed since the start.
    private suspend fun <T> delayAtLeast(minTime: Long, f: suspend () -> T): T {
        val time = System.currentTimeMillis()
        val result = f()
        val timeDiff = System.currentTimeMillis() - time

        if (timeDiff < minTime) delay(minTime - timeDiff)

        return result
    }

    data class SplashUIState(
        val event: Event = Event.None,
        val isLoading: Boolean = true,
        val errorFetchData: String? = null,
        val errorPlayServices: Int? = null,
        val errorNoPlayServices: Boolean = false,
        val onRetry: () -> Unit
    )

    sealed interface Event {
        data object None : Event
        data object NavigateNext : Event
    }

    sealed class Actions {
        data object OnEventFired : Actions()
        data object OnAnimationEnd : Actions()
    }

    companion object {
        const val MIN_TIME = 1600L
    }
}
