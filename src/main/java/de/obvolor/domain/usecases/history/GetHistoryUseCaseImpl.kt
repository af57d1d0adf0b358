package de.obvolor.domain.usecases.history

import de.obvolor.domain.repositories.HistoryRepository

/**
 * Returns HistoryRepository's history flow as it is.
 */
class GetHistoryUseCaseImpl(private val historyRepository: HistoryRepository) : GetHistoryUseCase {
    override fun execute() = historyRepository.getHistory()
}
