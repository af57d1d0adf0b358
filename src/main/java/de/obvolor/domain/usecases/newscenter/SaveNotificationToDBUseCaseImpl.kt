/*
 * Saves a news notification by forwarding all six arguments, in order, to
 * NewsCenterRepository.saveNotificationToDB, adding no defaults or checks.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository
import java.util.Date

class SaveNotificationToDBUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SaveNotificationToDBUseCase {
    override suspend fun execute(
        category: String,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    ) {
        // category, title, subtitle and url are all Strings, so swapping two of them would still
        // compile; keep this order matched to the repository's parameters.
        newsCenterRepository.saveNotificationToDB(
            category,
            title,
            subtitle,
            url,
            hasBeenVisited,
            date
        )
    }
}
