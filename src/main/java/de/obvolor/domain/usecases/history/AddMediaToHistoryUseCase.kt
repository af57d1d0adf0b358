package de.obvolor.domain.usecases.history

/**
 * Records the media with the given uid as played, in the history.
 */
interface AddMediaToHistoryUseCase {
    suspend fun execute(uid: String)
}
