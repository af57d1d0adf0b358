package de.obvolor.domain.usecases.history

import de.obvolor.domain.repositories.HistoryRepository

/**
 * Returns HistoryRepository.getLastMedia's result, null included.
 */
class GetLastMediaUseCaseImpl(private val historyRepository: HistoryRepository) : GetLastMediaUseCase {
    override suspend fun execute() = historyRepository.getLastMedia()
}
