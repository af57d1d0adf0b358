/*
 * Marks a news notification visited or unvisited by passing its Date and the flag to
 * NewsCenterRepository.setNewsNotificationHasBeenVisited; as in DeleteNewsNotificationUseCaseImpl,
 * the Date is the only selector passed.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class SetNewsNotificationHasBeenVisitedUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SetNewsNotificationHasBeenVisitedUseCase {
    override suspend fun execute(date : Date, hasBeenVisited : Boolean) {
        newsCenterRepository.setNewsNotificationHasBeenVisited(date, hasBeenVisited)
    }
}
