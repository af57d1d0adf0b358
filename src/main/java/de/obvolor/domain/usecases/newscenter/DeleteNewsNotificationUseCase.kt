/*
 * Declares a suspending contract for deleting a news notification selected by a Date.
 */
package de.obvolor.domain.usecases.newscenter

import java.util.Date

interface DeleteNewsNotificationUseCase {
    suspend fun execute(date: Date)
}
