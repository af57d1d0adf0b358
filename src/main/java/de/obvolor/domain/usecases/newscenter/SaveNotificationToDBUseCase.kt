/*
 * Declares a suspending contract for saving one news notification from six fields, including a
 * visited flag and a Date.
 */
package de.obvolor.domain.usecases.newscenter

import java.util.Date

interface SaveNotificationToDBUseCase {
    suspend fun execute(
        category: String,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    )
}
