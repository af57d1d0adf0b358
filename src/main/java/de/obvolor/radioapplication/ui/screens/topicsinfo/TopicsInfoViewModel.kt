/*
 * Holds the sheet's single pending event in a state flow. The screen sends an action, and the view
 * model swaps in a new State with the matching event. Once the screen has handled it, it sends
 * OnEventFired to reset the event to None.
 */
package de.obvolor.radioapplication.ui.screens.topicsinfo

import androidx.lifecycle.ViewModel
import de.obvolor.domain.usecases.newscenter.DismissTopicsInfoUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The sheet that invites to the news topics: its button opens the messages settings, closing it counts a dismissal. */
class TopicsInfoViewModel(private val dismissTopicsInfoUseCase: DismissTopicsInfoUseCase) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> get() = _state

    val action: (Actions) -> Unit = { action ->
        when (action) {
            Actions.OnChooseTopicsPressed -> _state.value = State(Event.NavigateToSettings)
            Actions.OnClose -> {
                // The use case call returns before Close is published, so the dismissal is
                // recorded by the time the screen reacts to it.
                dismissTopicsInfoUseCase.execute()
                _state.value = State(Event.Close)
            }
            Actions.OnEventFired -> _state.value = State(Event.None)
        }
    }

    data class State(val event: Event = Event.None)

    sealed interface Event {
        data object Close : Event
        data object NavigateToSettings : Event
        data object None : Event
    }

    sealed class Actions {
        data object OnEventFired : Actions()
        data object OnClose : Actions()
        data object OnChooseTopicsPressed : Actions()
    }
}
