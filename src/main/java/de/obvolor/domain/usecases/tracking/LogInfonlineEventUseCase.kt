/*
 * Declares logging of an Infonline tracking event; category, comment and custom parameters are
 * optional and default to null.
 */
package de.obvolor.domain.usecases.tracking

import de.obvolor.domain.repositories.TrackingRepository

interface LogInfonlineEventUseCase {
    fun execute(
        event: TrackingRepository.InfolineEvents,
        category: String? = null,
        comment: String? = null,
        customParams: Map<String, String?>? = null
    )
}
