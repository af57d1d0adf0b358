/*
 * Feeds the bottom mini player. It builds a MiniPlayerState from the player's metadata, playback
 * state and playing flag, then adds the favorite status and a pending event. A playback press
 * pauses when the player is playing. Otherwise it looks up the current media and either starts
 * playback or asks for the login wall. As in the other screens, an event stays in the state until
 * OnEventFired resets it.
 */
package de.obvolor.radioapplication.ui.screens.miniplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.services.player.PlayerFavorite
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The mini player at the bottom of Home: the media in the player, its playback button and favorite heart. */
class MiniPlayerViewModel(
    private val playerController: PlayerController,
    private val getMediaUseCase: GetMediaUseCase,
    private val playerFavorite: PlayerFavorite,
    private val isUserLogInUseCase: IsUserLogInUseCase,
    isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : ViewModel() {

    /**
     * Read once when the view model is created, not re-read later.
     */
    private val isLoginEnabled: Boolean =
        isFeatureEnabledUseCase.execute(FeaturesRepository.Feature.AZURE_LOGIN)

    private val _events = MutableStateFlow<Event>(Event.None)

    /**
     * Recomputed only when metadata, playback state or the playing flag emits. `isSeekable` is
     * read from the player at that moment, and any exception while reading it gives false. The
     * title line takes the metadata's artist field, and the subtitle takes its title field.
     */
    private val _player = combine(playerController.metadata, playerController.playbackState, playerController.isPlaying) { metadata, playbackState, isPlaying ->
        MiniPlayerState(
            image = metadata.artworkUri?.toString(),
            playbackState = playbackState,
            isSeekable = runCatching { playerController.player.isCurrentMediaItemSeekable }.getOrDefault(false),
            isPlaying = isPlaying,
            title = metadata.artist?.toString(),
            subtitle = metadata.title?.toString(),
        )
    }

    /**
     * A null favorite status disables the heart. For example, null gives enabled false and
     * favorite false, false gives true and false, and true gives true and true.
     */
    val state: StateFlow<MiniPlayerState> = combine(_player, playerFavorite.isFavorite, _events) { player, isFavorite, event ->
        player.copy(
            event = event,
            isFavoritesEnabled = isFavorite != null,
            isFavorite = isFavorite == true
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), MiniPlayerState())

    val action: (Action) -> Unit = { action ->
        when (action) {
            Action.OnEventFired -> _events.value = Event.None
            Action.OnMiniPlayerPressed -> _events.value = Event.OpenPlayer
            Action.OnPlaybackPressed -> onPlaybackPressed()
            // Passes the currently shown favorite value so the toggle starts from what the user
            // saw.
            Action.OnFavoritesPressed -> viewModelScope.launch { playerFavorite.toggle(state.value.isFavorite) }
        }
    }

    /**
     * Pause takes priority. Only a press while not playing goes through the login check below.
     */
    private fun onPlaybackPressed() = viewModelScope.launch {
        if (playerController.isPlaying.value) {
            playerController.pause()
            return@launch
        }
        // With no media id the lookup is skipped and play() is called directly.
        val id = playerController.mediaId.value
        // a login-only media plays only for a logged in user (when login is enabled)
        if (isLoginEnabled && id != null && media(id)?.isRequiredLogin == true && !isUserLogInUseCase.execute().first()) {
            _events.value = Event.ShowLoginWall(id)
        } else {
            playerController.play()
        }
    }

    /**
     * Any exception thrown by the use case becomes null.
     */
    private suspend fun media(id: String): PlayerElement? = runCatching { getMediaUseCase.execute(id) }.getOrNull()

    /**
     * The defaults describe an idle player with no media, no seeking and favorites disabled.
     */
    data class MiniPlayerState(
        val event: Event = Event.None,
        val image: String? = null,
        val playbackState: Int = Player.STATE_IDLE,
        val isSeekable: Boolean = false,
        val isPlaying: Boolean = false,
        val title: String? = null,
        val subtitle: String? = null,
        val isFavoritesEnabled: Boolean = false,
        val isFavorite: Boolean = false,
    )

    sealed class Event {
        data object None : Event()
        // Carries the id of the media that needed the login.
        data class ShowLoginWall(val uid: String?) : Event()
        data object OpenPlayer : Event()
    }

    sealed class Action {
        data object OnEventFired : Action()
        data object OnMiniPlayerPressed : Action()
        data object OnPlaybackPressed : Action()
        data object OnFavoritesPressed : Action()
    }
}
