/*
 * Loads the history page by suspending on HistoryRepository.getHistoryPage and returning its
 * result; nothing is caught here, so any exception reaches the caller.
 */
package de.obvolor.domain.usecases.history

import de.obvolor.domain.model.HistoryPage
import de.obvolor.domain.repositories.HistoryRepository

class GetHistoryPageUseCaseImpl(
    private val historyRepository: HistoryRepository
) : GetHistoryPageUseCase {
    override suspend fun execute(): HistoryPage {
        return historyRepository.getHistoryPage()
    }
}
