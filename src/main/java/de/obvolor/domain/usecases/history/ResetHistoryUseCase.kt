package de.obvolor.domain.usecases.history

/**
 * Clears the whole played-media history.
 */
interface ResetHistoryUseCase {
    suspend fun execute()
}
