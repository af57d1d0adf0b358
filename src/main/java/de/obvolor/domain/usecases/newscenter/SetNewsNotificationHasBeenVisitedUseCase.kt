/*
 * Declares a suspending contract for setting the visited flag of the notification with a given
 * Date.
 */
package de.obvolor.domain.usecases.newscenter

import java.util.Date

interface SetNewsNotificationHasBeenVisitedUseCase {
    suspend fun execute(date : Date, hasBeenVisited : Boolean)
}
