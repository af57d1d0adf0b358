/*
 * Loads one podcast page by its uid, logs the page view through a work request, and merges the
 * page with the player's playing flag and current media id into the screen state. The page is
 * fetched once per collection of a cold flow. After the state stops being shared (five seconds
 * without collectors), a new collector fetches and logs the page again. A failure anywhere in the
 * chain is recorded and replaced by a state that navigates back. Actions start playback, turn link
 * buttons into navigation events, or reset the event after the screen has handled it.
 */
package de.obvolor.radioapplication.ui.screens.podcast

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.usecases.page.GetPageUseCaseByUid
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

/** The podcast page: the playlist [id]'s image, episodes (read from its feed), buttons and footer. */
class PodcastViewModel(
    private val id: String,
    private val playerController: PlayerController,
    private val workManager: WorkManager,
    getPageUseCaseByUid: GetPageUseCaseByUid,
) : ViewModel() {

    private val _events = MutableStateFlow<Event>(Event.None)

    /**
     * Emits a single page and completes; combine keeps reusing that last page while the player
     * flows go on emitting.
     */
    private val _page = flow { emit(getPageUseCaseByUid.execute(id)) }
        .onEach { logPage(it.title) }

    /**
     * Stays at the default State() until the page and every player flow have emitted at least
     * once.
     */
    val uiState: StateFlow<State> =
        combine(_page, playerController.isPlaying, playerController.mediaId, _events)
        { page, isPlaying, mediaInPlayerId, event ->
            State(
                event = event,
                title = page.title,
                items = page.items,
                isPlaying = isPlaying,
                mediaInPlayerId = mediaInPlayerId
            )
        }.catch { throwable ->
            if (throwable !is CancellationException) {
                Extensions.throwOrRecord(IllegalStateException("Podcast state fails | id:$id", throwable))
            }
            // After this emission the combined flow is finished, so the state keeps NavigateBack
            // and no longer follows the player.
            emit(State(event = Event.NavigateBack))
        }.stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = State()
        )

    val action: (Action) -> Unit = { action ->
        when (action) {
            is Action.OnMediaPressed -> onMediaPressed(action.uid)
            is Action.OnLinkPressed -> _events.value = when (action.button.linkType) {
                PageElement.LinkType.INTERNAL -> Event.NavigateToWebView(action.button.url, action.button.title)
                PageElement.LinkType.EXTERNAL -> Event.OpenExternalLink(action.button.url)
            }
            Action.OnBackPressed -> _events.value = Event.NavigateBack
            Action.OnEventFired -> _events.value = Event.None
            // The title is null until the page has loaded, so a resume before that logs nothing;
            // the first log comes from the page flow itself.
            Action.OnResume -> uiState.value.title?.let { logPage(it) }
        }
    }

    /**
     * Example: pressing the episode that is already in the player skips addMedia and only calls
     * play, which resumes it. Pressing another uid adds that media first and then plays.
     */
    private fun onMediaPressed(uid: String) {
        //Skip if we are already playing that file
        if (uid != uiState.value.mediaInPlayerId) {
            playerController.addMedia(uid)
        }
        playerController.play()
    }

    /**
     * Enqueues one work request per call, so each page load and each logged resume adds one.
     */
    private fun logPage(title: String) = workManager.enqueue(TrackPageWorker.getRequest(title))

    sealed interface Event {
        data object NavigateBack : Event
        data class NavigateToWebView(val url: String, val title: String) : Event
        data class OpenExternalLink(val url: String) : Event
        data object None : Event
    }

    data class State(
        val event: Event = Event.None,
        val title: String? = null,
        val items: List<PageElement> = emptyList(),
        val isPlaying: Boolean = false,
        val mediaInPlayerId: String? = null,
    )

    sealed class Action {
        /** An episode or a media button: plays the media [uid]. */
        data class OnMediaPressed(val uid: String) : Action()
        data class OnLinkPressed(val button: PageElement.ButtonLinkUrl) : Action()
        data object OnBackPressed : Action()
        data object OnResume : Action()
        data object OnEventFired : Action()
    }
}
