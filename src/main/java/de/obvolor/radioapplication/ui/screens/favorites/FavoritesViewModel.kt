/*
 * Builds the favorites screen state by combining the favorites list, the login status, the
 * player's playing flag and current media id, and a pending one-shot event into one StateFlow. The
 * UI sends every user input through the action lambda, which starts playback, removes a favorite,
 * navigates back, clears the event or logs the page. Events stay in the state until the UI sends
 * OnEventFired. A failure in the combined stream is recorded and replaced by a state that
 * navigates back.
 */
package de.obvolor.radioapplication.ui.screens.favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.BuildConfig
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.favorites.GetFavoritesUseCase
import de.obvolor.domain.usecases.favorites.RemoveFavoritesUseCase
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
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
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class FavoritesViewModel(
    private val title: String,
    private val playerController: PlayerController,
    private val workManager: WorkManager,
    private val removeFavoritesUseCase: RemoveFavoritesUseCase,
    getFavoritesUseCase: GetFavoritesUseCase,
    isUserLoggedUseCase: IsUserLogInUseCase,
    isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : ViewModel() {

    /**
     * Read once at construction, so every State this view model builds carries the same value.
     */
    private val isLoginEnabled: Boolean =
        isFeatureEnabledUseCase.execute(FeaturesRepository.Feature.AZURE_LOGIN)

    //Internal states
    private val _events = MutableStateFlow<Event>(Event.None)

    private val _items = getFavoritesUseCase.execute()
    private val _isUserLogged = isUserLoggedUseCase.execute()
    private val _isPlaying = playerController.isPlaying
    private val _mediaInPlayerId = playerController.mediaId

    /**
     * combine emits only after all five flows have produced a value, so until then subscribers see
     * the initial State with just the title. WhileSubscribed keeps the upstream alive for 5 s
     * after the last subscriber leaves, so a short gap in collection does not restart it.
     */
    val state: StateFlow<State> =
        combine(_items, _isPlaying, _mediaInPlayerId, _isUserLogged, _events)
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
                // Cancellation is left out so that stopping the collection is not reported as a
                // failure.
                Extensions.throwOrRecord(
                    IllegalStateException(
                        "Favorites state fails",
                        throwable,
                    )
                )
            }
            // The fallback keeps only the title, so the list is empty and the screen is told to
            // leave.
            emit(State(event = Event.NavigateBack, title = title))
        }.stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = State(title = title)
        )

    val action: (Action) -> Unit =
        { action ->

            when (action) {
                is Action.OnMediaPressed -> onMediaPressed(action.media)

                is Action.RemoveFromFavoritesPressed -> removeFromFavorites(action.id)

                Action.OnBackPressed -> Throttle.launchSingle(this.viewModelScope, Dispatchers.Main) {
                    _events.emit(Event.NavigateBack)
                }
                // Resetting to None lets the same event be delivered again later.
                Action.OnEventFired -> this.viewModelScope.launch {
                    _events.emit(Event.None)
                }

                // Enqueues a new page-tracking request on every resume.
                Action.OnResume -> logPage(title = title)
            }
        }

    /**
     * Compared against the latest state snapshot, so while it still holds the initial null media
     * id, any press passes.
     */
    private fun onMediaPressed(media: PlayerElement.RadioStream) {
        //Skip if we are already playing that file
        if (media.uid != state.value.mediaInPlayerId) {
            Throttle.launchSingle(this.viewModelScope, Dispatchers.Main) {
                runCatching {
                    // indexOf gives -1 when the stream is absent, which is always below the limit,
                    // so only isRequiredLogin decides in that case.
                    val index = state.value.items.indexOf(media)
                    // With login enabled and the user logged out, a stream plays only if it needs
                    // no login and sits below FAVORITES_LIMIT. For a limit of 3, index 2 plays and
                    // index 3 opens the login wall.
                    when {
                        //If login is not enabled -> true
                        //if logged in -> true
                        //if require login -> false
                        //if free -> true
                        !isLoginEnabled || state.value.isUserLogged ||
                                ((media.isRequiredLogin || index >= BuildConfig.FAVORITES_LIMIT).not()) -> {
                            // The media is added before play is called, so playback starts on the
                            // pressed stream.
                            playerController.addMedia(media.uid)
                            playerController.play()
                        }

                        else -> _events.emit(Event.NavigateToLoginWall(media.uid))
                    }
                }.onFailure { throwable ->
                    if (throwable !is CancellationException) {
                        Extensions.throwOrRecord(Exception("onMediaPressed | id:${media.uid}", throwable))
                    }
                }
            }
        }
    }

    /**
     * Failures other than cancellation are recorded together with the favorite's id.
     */
    private fun removeFromFavorites(id: String) = Throttle.launchSingle(
        this.viewModelScope,
        Dispatchers.Main
    ) {
        runCatching {
            removeFavoritesUseCase.execute(id = id)
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                Extensions.throwOrRecord(Exception("removeFromFavorites | id:${id}", throwable))
            }
        }
    }

    private fun logPage(title: String) = workManager.enqueue(TrackPageWorker.getRequest(title))

    sealed interface Event {
        data object NavigateBack : Event
        data class NavigateToLoginWall(val uid: String) : Event

        data object None : Event
    }

    /**
     * The defaults describe the empty initial screen, and only title is required.
     */
    data class State(
        val event: Event = Event.None,
        val title: String,
        val items: List<PlayerElement.RadioStream> = emptyList(),
        val isPlaying: Boolean = false,
        val mediaInPlayerId: String? = null,
        val isUserLogged: Boolean = false,
        val isLoginEnabled: Boolean = false,
    )

    sealed class Action {
        data class OnMediaPressed(val media: PlayerElement.RadioStream) : Action()
        data object OnBackPressed : Action()
        data class RemoveFromFavoritesPressed(val id: String) : Action()

        data object OnResume : Action()

        data object OnEventFired : Action()
    }
}
