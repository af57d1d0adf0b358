/*
 * Combines a local one-shot event with the user's login flow into the first-login screen's state.
 * A skip press sets NavigateToNext, and the screen's acknowledgement resets it to None.
 */
package de.obvolor.radioapplication.ui.screens.firstlogin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class FirstLoginViewModel(isUserLogInUseCase: IsUserLogInUseCase) : ViewModel() {

    private val _event = MutableStateFlow<Event>(Event.None)

    /**
     * combine emits only after both flows have emitted once, so until the login flow delivers a
     * value the state stays at State(): logged out, with no event. The upstream is kept for 5
     * seconds after the last collector leaves.
     */
    val state: StateFlow<State> =
        combine(_event, isUserLogInUseCase.execute()) { event, isLogged ->
            State(event = event, isLogged = isLogged)
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = State()
        )

    val action: (Actions) -> Unit = { action ->
        when (action) {
            Actions.OnSkipPressed -> _event.value = Event.NavigateToNext
            Actions.OnEventFired -> _event.value = Event.None
        }
    }

    sealed interface Event {
        data object None : Event
        data object NavigateToNext : Event
    }

    data class State(
        val event: Event = Event.None,
        val isLogged: Boolean = false,
    )

    sealed class Actions {
        data object OnEventFired : Actions()
        data object OnSkipPressed : Actions()
    }
}
