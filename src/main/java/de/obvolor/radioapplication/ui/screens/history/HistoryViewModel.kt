/*
 * Builds the history screen's state from five flows: the history list, the player's playing flag
 * and media id, the login state and a local event. A tap on an item either requests the login wall
 * or hands the media to the player. Back presses and acknowledgements drive the one-shot event,
 * and each resume enqueues a page-tracking request with the title.
 */
package de.obvolor.radioapplication.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
import de.obvolor.domain.usecases.history.GetHistoryUseCase
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import de.obvolor.radioapplication.utils.Throttle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn

class HistoryViewModel(
    private val title: String,
    private val playerController: PlayerController,
    private val workManager: WorkManager,
    getHistoryUseCase: GetHistoryUseCase,
    private val isUserLoggedUseCase: IsUserLogInUseCase,
    isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : ViewModel() {

    /**
     * Read once at construction, so a change to the feature flag shows only in a new ViewModel.
     */
    private val isLoginEnabled: Boolean =
        isFeatureEnabledUseCase.execute(FeaturesRepository.Feature.AZURE_LOGIN)

    private val _events = MutableStateFlow<Event>(Event.None)

    /**
     * combine waits until every flow has emitted once; until then the state is State(title) with
     * an empty list. Any later emission from one flow rebuilds the whole state with the latest
     * values of the others.
     */
    val state: StateFlow<State> =
        combine(getHistoryUseCase.execute(), playerController.isPlaying, playerController.mediaId, isUserLoggedUseCase.execute(), _events)
        { items, isPlaying, mediaInPlayerId, isUserLogged, event ->
            State(
                event = event,
                title = title,
                items = items,
                isPlaying = isPlaying,
                mediaInPlayerId = mediaInPlayerId,
                isUserLogged = isUserLogged,
                isLoginEnabled = isLoginEnabled
            )
        }.catch { throwable ->
            if (throwable !is CancellationException) {
                // Errors other than CancellationException are wrapped with a message and passed to
                // throwOrRecord.
                Extensions.throwOrRecord(IllegalStateException("History state fails", throwable))
            }
            // Every caught case ends in a state with no items and NavigateBack. The combined flow
            // is finished after this, and stateIn keeps this last value.
            emit(State(event = Event.NavigateBack, title = title))
        }.stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = State(title = title)
        )

    val action: (Action) -> Unit = { action ->
        when (action) {
            is Action.OnMediaPressed -> onMediaPressed(action.element)
            Action.OnBackPressed -> _events.value = Event.NavigateBack
            Action.OnEventFired -> _events.value = Event.None
            Action.OnResume -> workManager.enqueue(TrackPageWorker.getRequest(title))
        }
    }

    // the rule of the favorites: a media that needs login plays only for a logged in user when login is on
    private fun onMediaPressed(element: PlayerElement) =
        Throttle.launchSingle(this.viewModelScope, Dispatchers.Main) {
            // With login on, an element that needs login, and a first login value of false, only
            // the login wall event is set. Otherwise a uid that differs from the player's media id
            // is added before play. The same uid just plays again, so the current item is not
            // added twice.
            runCatching {
                if (isLoginEnabled && element.isRequiredLogin && !isUserLoggedUseCase.execute().first()) {
                    _events.value = Event.NavigateToLoginWall(element.uid)
                } else {
                    if (element.uid != playerController.mediaId.value) playerController.addMedia(element.uid)
                    playerController.play()
                }
            }.onFailure { throwable ->
                if (throwable !is CancellationException) {
                    // Failures other than cancellation are reported with the element's uid in the
                    // message.
                    Extensions.throwOrRecord(Exception("onMediaPressed | id:${element.uid}", throwable))
                }
            }
        }

    sealed interface Event {
        data object NavigateBack : Event
        data class NavigateToLoginWall(val uid: String) : Event
        data object None : Event
    }

    data class State(
        val event: Event = Event.None,
        val title: String? = null,
        val items: List<PlayerElement> = emptyList(),
        val isPlaying: Boolean = false,
        val mediaInPlayerId: String? = null,
        val isUserLogged: Boolean = false,
        val isLoginEnabled: Boolean = false,
    )

    sealed class Action {
        data class OnMediaPressed(val element: PlayerElement) : Action()
        data object OnBackPressed : Action()
        data object OnResume : Action()
        data object OnEventFired : Action()
    }
}
