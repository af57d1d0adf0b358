/*
 * Deletes a news notification by handing the Date to NewsCenterRepository.deleteNewsNotification;
 * the Date is the only argument, so which entries get removed is decided there.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class DeleteNewsNotificationUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : DeleteNewsNotificationUseCase {
    override suspend fun execute(date: Date) {
        newsCenterRepository.deleteNewsNotification(date)
    }
}
