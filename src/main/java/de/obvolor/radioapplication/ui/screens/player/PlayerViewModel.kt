/*
 * Builds the player screen's single state by merging the controller's metadata, playback,
 * progress, sleep-timer and ad flows with the favourite flag and a pending one-shot event. It also
 * turns screen actions into controller or favourite calls. The eleven sources are first grouped
 * into three intermediate flows, because the typed combine overloads take at most five flows. The
 * state is shared while it is collected and stops five seconds after the last collector leaves.
 * Events follow a fire-then-reset order: the screen handles one and sends OnEventFired, which puts
 * None back.
 */
package de.obvolor.radioapplication.ui.screens.player

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import de.obvolor.radioapplication.features.services.player.AdListener
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.services.player.PlayerFavorite
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PlayerViewModel(private val playerController: PlayerController, private val playerFavorite: PlayerFavorite) : ViewModel() {

    /**
     * Holds the one pending navigation event. Resetting it to None after handling lets the same
     * event be emitted again, because a StateFlow ignores a value equal to the one it already
     * holds.
     */
    private val _events = MutableStateFlow<Event>(Event.None)

    /**
     * The artist becomes the title and the track title becomes the subtitle. isBuffering is true
     * only for the buffering playback state, so idle, ready and ended all give false.
     */
    private val media = combine(playerController.metadata, playerController.playbackState, playerController.isPlaying) { metadata, playbackState, isPlaying ->
        State(
            title = metadata.artist?.toString(),
            subtitle = metadata.title?.toString(),
            image = metadata.artworkUri?.toString(),
            isPlaying = isPlaying,
            isBuffering = playbackState == Player.STATE_BUFFERING
        )
    }
    private val progress = combine(playerController.position, playerController.duration, playerController.buffer) { position, duration, buffer ->
        Triple(position, duration, buffer)
    }
    private val sleep = combine(playerController.isSleepActive, playerController.sleepCountdown, playerController.playingAd) { isActive, countdown, ad ->
        Triple(isActive, countdown, ad)
    }

    /**
     * favourite is nullable: null disables the favourite button, false enables it unselected, and
     * true enables it selected. Until every source has emitted once, collectors see the default
     * State().
     */
    val state: StateFlow<State> = combine(media, progress, sleep, playerFavorite.isFavorite, _events) { media, progress, sleep, favorite, event ->
        media.copy(
            isFavoritesEnabled = favorite != null,
            isFavorite = favorite == true,
            event = event,
            position = progress.first,
            duration = progress.second,
            buffer = progress.third,
            isSleepActive = sleep.first,
            sleepCountdown = sleep.second,
            adType = sleep.third
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), State())

    val action: (Action) -> Unit = { action ->
        when (action) {
            Action.OnEventFired -> _events.value = Event.None
            Action.OnBackPressed -> _events.value = Event.NavigateBack
            // Reads the playing flag at the moment of the press, so one button switches between
            // pause and play.
            Action.OnPlaybackPressed -> if (playerController.isPlaying.value) playerController.pause() else playerController.play()
            Action.OnMinusPressed -> playerController.minus()
            Action.OnPlusPressed -> playerController.plus()
            is Action.OnSeek -> playerController.setPosition(action.position)
            is Action.OnSleepTimeSelected -> playerController.setSleepTime(action.sleepTime)
            Action.OnSleepCancelPressed -> playerController.cancelSleep()
            // Passes the favourite flag of the latest state value, so the toggle starts from what
            // the screen currently shows.
            Action.OnFavoritesPressed -> viewModelScope.launch { playerFavorite.toggle(state.value.isFavorite) }
        }
    }

    data class State(
        val event: Event = Event.None,
        val title: String? = null,
        val subtitle: String? = null,
        val image: String? = null,
        val isPlaying: Boolean = false,
        val isBuffering: Boolean = false,
        val position: Long = 0L,
        val duration: Long = 1L,
        val buffer: Int = 0,
        val isSleepActive: Boolean = false,
        val sleepCountdown: Long = 0L,
        val adType: AdListener.AdType = AdListener.AdType.NONE,
        val isFavoritesEnabled: Boolean = false,
        val isFavorite: Boolean = false
    )

    sealed class Event {
        data object None : Event()
        data object NavigateBack : Event()
    }

    sealed class Action {
        data object OnEventFired : Action()
        data object OnBackPressed : Action()
        data object OnPlaybackPressed : Action()
        data object OnMinusPressed : Action()
        data object OnPlusPressed : Action()
        data class OnSeek(val position: Long) : Action()
        data class OnSleepTimeSelected(val sleepTime: Long) : Action()
        data object OnSleepCancelPressed : Action()
        data object OnFavoritesPressed : Action()
    }
}
