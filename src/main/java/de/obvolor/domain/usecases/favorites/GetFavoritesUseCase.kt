package de.obvolor.domain.usecases.favorites

import de.obvolor.domain.model.PlayerElement
import kotlinx.coroutines.flow.Flow

/**
 * Streams the favorite radio stations as a flow of lists.
 */
interface GetFavoritesUseCase {
    fun execute(): Flow<List<PlayerElement.RadioStream>>
}
