package de.obvolor.domain.usecases.history

import de.obvolor.domain.repositories.HistoryRepository

/**
 * Clears the history by passing the call to HistoryRepository.resetHistory.
 */
class ResetHistoryUseCaseImpl(private val historyRepository: HistoryRepository) : ResetHistoryUseCase {
    override suspend fun execute() = historyRepository.resetHistory()
}
