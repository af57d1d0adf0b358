/*
 * Drives the consent screen. The initial state asks for the banner. A consent answer is stored
 * through the permissions use case on the IO dispatcher, and both that and a dismissal end in
 * Finish, which the screen turns into closing.
 */
package de.obvolor.radioapplication.ui.screens.usercentrics

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class UsercentricsViewModel(
    private val updatePermissionsUseCase: UpdatePermissionsUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    val action: (Action) -> Unit = { action ->
        when (action) {
            is Action.OnConsentGiven -> onPermissionsUpdated(action.acceptAll)
            // Dismissed: the stored choice stays as it is
            Action.OnClose -> _state.value = State(event = Event.Finish)
            Action.OnEventFired -> _state.value = State(event = Event.None)
        }
    }

    /**
     * Finish is set after the attempt whether storing succeeded or failed, so the screen closes
     * even when the use case throws.
     */
    private fun onPermissionsUpdated(acceptAll: Boolean) = viewModelScope.launch(Dispatchers.IO) {
        runCatching {
            updatePermissionsUseCase.execute(acceptAll)
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                Extensions.throwOrRecord(Exception("onPermissionsUpdated", throwable))
            }
        }
        _state.value = State(event = Event.Finish)
    }

    sealed interface Event {
        data object ShowUsercentrics : Event
        data object Finish : Event
        data object None : Event
    }

    /**
     * The default event is ShowUsercentrics, so a new view model shows the banner as soon as the
     * screen first composes.
     */
    data class State(val event: Event = Event.ShowUsercentrics)

    sealed class Action {
        data class OnConsentGiven(val acceptAll: Boolean) : Action()
        data object OnClose : Action()
        data object OnEventFired : Action()
    }
}
