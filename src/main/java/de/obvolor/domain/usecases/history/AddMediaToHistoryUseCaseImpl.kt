package de.obvolor.domain.usecases.history

import de.obvolor.domain.repositories.HistoryRepository

/**
 * Adds to the history by passing the uid to HistoryRepository.addToHistory.
 */
class AddMediaToHistoryUseCaseImpl(private val repository: HistoryRepository) : AddMediaToHistoryUseCase {
    override suspend fun execute(uid: String) = repository.addToHistory(uid)
}
