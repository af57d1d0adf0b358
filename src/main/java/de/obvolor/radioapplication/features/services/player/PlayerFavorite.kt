package de.obvolor.radioapplication.features.services.player

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.usecases.favorites.AddFavoritesUseCase
import de.obvolor.domain.usecases.favorites.IsFavoriteUseCase
import de.obvolor.domain.usecases.favorites.RemoveFavoritesUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** The favorite heart of the media in the player, for the player and the mini player. */
@OptIn(ExperimentalCoroutinesApi::class)
class PlayerFavorite(
    private val playerController: PlayerController,
    private val getMediaUseCase: GetMediaUseCase,
    private val addFavoritesUseCase: AddFavoritesUseCase,
    private val removeFavoritesUseCase: RemoveFavoritesUseCase,
    isFavoriteUseCase: IsFavoriteUseCase,
) {
    /** Whether the media in the player is a favorite; null when it can't be one (only radio streams are kept as favorites). */
    val isFavorite: Flow<Boolean?> = playerController.mediaId.flatMapLatest { id ->
        if (id == null || runCatching { getMediaUseCase.execute(id) }.getOrNull() !is PlayerElement.RadioStream) flowOf(null)
        else isFavoriteUseCase.execute(id).map<Boolean, Boolean?> { it }
    }

    /** Removes the media in the player from the favorites if it [isFavorite], else adds it. */
    suspend fun toggle(isFavorite: Boolean) {
        // With nothing in the player there is no id to toggle, so the favorites stay untouched.
        val id = playerController.mediaId.value ?: return
        // Failures are recorded here and never reach the caller. A cancellation ends the call
        // without a record.
        runCatching {
            if (isFavorite) removeFavoritesUseCase.execute(id) else addFavoritesUseCase.execute(id)
        }.onFailure { throwable ->
            if (throwable !is CancellationException) {
                Extensions.throwOrRecord(Exception("onFavoritesPressed | id:$id", throwable))
            }
        }
    }
}
