/*
 * Declares a suspending contract for loading one HistoryPage, so callers need a coroutine.
 */
package de.obvolor.domain.usecases.history

import de.obvolor.domain.model.HistoryPage

interface GetHistoryPageUseCase {
    suspend fun execute(): HistoryPage
}
