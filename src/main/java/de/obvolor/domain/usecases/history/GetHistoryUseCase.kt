package de.obvolor.domain.usecases.history

import de.obvolor.domain.model.PlayerElement
import kotlinx.coroutines.flow.Flow

/**
 * Streams the played-media history as a flow of lists.
 */
interface GetHistoryUseCase {
    fun execute(): Flow<List<PlayerElement>>
}
