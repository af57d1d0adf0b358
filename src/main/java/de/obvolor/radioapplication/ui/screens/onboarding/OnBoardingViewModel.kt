/*
 * Walks the user through the onboarding elements one index at a time and keeps the elements, the
 * current index and a pending event in one StateFlow. The elements are loaded once at
 * construction. A load failure sends the user straight on, and so does the end action, which first
 * marks the onboarding as shown.
 */
package de.obvolor.radioapplication.ui.screens.onboarding

import androidx.lifecycle.ViewModel
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCase
import de.obvolor.domain.usecases.onboarding.SetOnboardingAsShownUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** Pages through the onboarding content, one element a page; at the end the onboarding is marked as shown. */
class OnBoardingViewModel(
    private val fetchOnboardingPageUseCase: FetchOnboardingPageUseCase,
    private val setOnboardingAsShownUseCase: SetOnboardingAsShownUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /**
     * Runs in declaration order, after `_state` exists, so the state can be updated from here.
     */
    init {
        loadOnboardingPage()
    }

    val action: (Action) -> Unit = { action ->
        when (action) {
            // Clamped at the first page, so pressing back on index 0 keeps 0.
            Action.OnPreviousPressed -> _state.update { it.copy(index = (it.index - 1).coerceAtLeast(0)) }
            // Clamped at the last page. With three pages, index 2 stays 2 on a further press.
            Action.OnNextPressed -> _state.update { it.copy(index = (it.index + 1).coerceAtMost(it.pages.lastIndex)) }
            Action.OnEndPressed -> {
                // The onboarding is marked as shown before the navigation event is set.
                setOnboardingAsShownUseCase.execute()
                _state.update { it.copy(event = Event.NavigateToNext) }
            }
            Action.OnEventFired -> _state.update { it.copy(event = Event.None) }
        }
    }

    private fun loadOnboardingPage() {
        // Runs synchronously during construction, so the pages are either in the state or the
        // navigation event is set before the screen first reads it.
        runCatching {
            fetchOnboardingPageUseCase.execute()
        }.onSuccess { page ->
            _state.update { it.copy(pages = page.items) }
        }.onFailure { throwable ->
            Extensions.throwOrRecord(throwable)
            // nothing to show: move on
            _state.update { it.copy(event = Event.NavigateToNext) }
        }
    }

    sealed interface Event {
        data object None : Event
        data object NavigateToNext : Event
    }

    data class State(
        val event: Event = Event.None,
        val pages: List<OnboardingPageElement> = emptyList(),
        val index: Int = 0,
    )

    sealed class Action {
        data object OnEventFired : Action()
        data object OnPreviousPressed : Action()
        data object OnNextPressed : Action()
        data object OnEndPressed : Action()
    }
}
