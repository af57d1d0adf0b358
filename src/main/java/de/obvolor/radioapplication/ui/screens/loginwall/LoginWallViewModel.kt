/*
 * Decides when the login wall should close and exposes that decision as a single event in a
 * StateFlow. The event is forced to NavigateBack whenever the login use case reports a logged-in
 * user, and otherwise comes from `_event`, which the skip action sets and OnEventFired resets.
 */
package de.obvolor.radioapplication.ui.screens.loginwall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class LoginWallViewModel(isUserLogInUseCase: IsUserLogInUseCase) : ViewModel() {

    /**
     * Holds the event from user actions. Equal values are not emitted again, so it is reset to
     * None after each handled event.
     */
    private val _event = MutableStateFlow<Event>(Event.None)

    // Once the user has logged in, the wall closes
    val uiState: StateFlow<State> =
        combine(_event, isUserLogInUseCase.execute()) { event, isLogged ->
            State(event = if (isLogged) Event.NavigateBack else event)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = State()
        )

    val action: (Actions) -> Unit = { action ->
        when (action) {
            Actions.OnSkip -> _event.value = Event.NavigateBack
            Actions.OnEventFired -> _event.value = Event.None
        }
    }

    sealed interface Event {
        data object NavigateBack : Event
        data object None : Event
    }

    data class State(val event: Event = Event.None)

    sealed class Actions {
        data object OnEventFired : Actions()
        data object OnSkip : Actions()
    }
}
