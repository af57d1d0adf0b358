/*
 * Runs registration on request and reports failures as a one-shot error event. The UI sends
 * RegisterPressed to start and OnEventFired after showing an error, which resets the event to
 * None; states mirrors the event flow.
 */
package de.obvolor.radioapplication.ui.components.atoms.register

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.usecases.login.RegisterUseCase
import de.obvolor.radioapplication.utils.Throttle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RegisterViewModel(private val registerUseCase: RegisterUseCase) : ViewModel() {

    sealed class Actions {
        object RegisterPressed : Actions()
        object OnEventFired : Actions()
    }

    sealed class Events {
        object None : Events()
        data class ShowError(val message: String) : Events()
    }

    data class States(val event: Events = Events.None)

    /**
     * A StateFlow drops a value equal to the current one, so two identical ShowError events in a
     * row would show only once unless OnEventFired resets the flow to None between them.
     */
    private val _events = MutableStateFlow<Events>(value = Events.None)

    val action: (Actions) -> Unit = {
        when (it) {
            is Actions.RegisterPressed -> register()

            is Actions.OnEventFired -> viewModelScope.launch(Dispatchers.IO) {
                _events.emit(value = Events.None)
            }
        }
    }

    /**
     * WhileSubscribed(5_000) keeps the mapping alive for five seconds after the last collector
     * leaves, so a quick configuration change does not restart it.
     */
    val states: StateFlow<States> = _events.map { States(event = it) }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000),
            initialValue = States(event = Events.None),
        )

    private fun register() {
        Throttle.launchSingle(
            scope = viewModelScope,
            context = Dispatchers.IO,
        ) {
            runCatching {
                registerUseCase.execute()
            }.onFailure { ex ->
                if (ex !is CancellationException) {
                    Extensions.throwOrRecord(Exception("register", ex))
                }
                // A null exception message becomes "Unknown Error".
                _events.emit(value = Events.ShowError(message = ex.message ?: "Unknown Error"))
            }
        }
    }
}
