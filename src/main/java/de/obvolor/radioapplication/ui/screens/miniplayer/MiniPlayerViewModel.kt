package de.obvolor.radioapplication.ui.screens.miniplayer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.favorites.AddFavoritesUseCase
import de.obvolor.domain.usecases.favorites.IsFavoriteUseCase
import de.obvolor.domain.usecases.favorites.RemoveFavoritesUseCase
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.radioapplication.features.services.player.PlayerController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The mini player at the bottom of Home: the media in the player, its playback button and favorite heart. */
@OptIn(ExperimentalCoroutinesApi::class)
class MiniPlayerViewModel(
    private val playerController: PlayerController,
    private val getMediaUseCase: GetMediaUseCase,
    private val addFavoritesUseCase: AddFavoritesUseCase,
    private val removeFavoritesUseCase: RemoveFavoritesUseCase,
    private val isUserLogInUseCase: IsUserLogInUseCase,
    isFavoriteUseCase: IsFavoriteUseCase,
    isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : ViewModel() {

    private val isLoginEnabled: Boolean =
        isFeatureEnabledUseCase.execute(FeaturesRepository.Feature.AZURE_LOGIN)

    private val _events = MutableStateFlow<Event>(Event.None)

    private val _media = playerController.mediaId.map { id -> id?.let { media(it) } }
    private val _isFavorite = playerController.mediaId.flatMapLatest { id ->
        id?.let { isFavoriteUseCase.execute(it) } ?: flowOf(false)
    }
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

    val state: StateFlow<MiniPlayerState> = combine(_player, _media, _isFavorite, _events) { player, media, isFavorite, event ->
        player.copy(
            event = event,
            // only radio streams are kept as favorites
            isFavoritesEnabled = media is PlayerElement.RadioStream,
            isFavorite = isFavorite
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), MiniPlayerState())

    val action: (Action) -> Unit = { action ->
        when (action) {
            Action.OnEventFired -> _events.value = Event.None
            Action.OnMiniPlayerPressed -> _events.value = Event.OpenPlayer
            Action.OnPlaybackPressed -> onPlaybackPressed()
            Action.OnFavoritesPressed -> onFavoritesPressed()
        }
    }

    private fun onPlaybackPressed() = viewModelScope.launch {
        if (playerController.isPlaying.value) {
            playerController.pause()
            return@launch
        }
        val id = playerController.mediaId.value
        // a login-only media plays only for a logged in user (when login is enabled)
        if (isLoginEnabled && id != null && media(id)?.isRequiredLogin == true && !isUserLogInUseCase.execute().first()) {
            _events.value = Event.ShowLoginWall(id)
        } else {
            playerController.play()
        }
    }

    private fun onFavoritesPressed() = viewModelScope.launch {
        val id = playerController.mediaId.value ?: return@launch
        runCatching {
            if (state.value.isFavorite) removeFavoritesUseCase.execute(id) else addFavoritesUseCase.execute(id)
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                Extensions.throwOrRecord(Exception("onFavoritesPressed | id:$id", throwable))
            }
        }
    }

    private suspend fun media(id: String): PlayerElement? = runCatching { getMediaUseCase.execute(id) }.getOrNull()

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
