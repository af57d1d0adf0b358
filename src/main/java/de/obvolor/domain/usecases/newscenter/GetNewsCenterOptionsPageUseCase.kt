package de.obvolor.domain.usecases.newscenter

import kotlinx.coroutines.flow.Flow

/**
 * The returned Flow emits the whole map again whenever any topic state changes.
 */
interface GetNewsCenterOptionsPageUseCase {
    /** The news topics, in their order, each with whether it is subscribed. */
    fun execute(): Flow<Map<String, Boolean>>
}
