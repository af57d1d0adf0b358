/*
 * Forwards Infonline events to the tracking repository, passing every argument through unchanged.
 */
package de.obvolor.domain.usecases.tracking

import de.obvolor.domain.repositories.TrackingRepository

class LogInfonlineEventUseCaseImpl(
    private val trackingRepository: TrackingRepository
) : LogInfonlineEventUseCase {

    /**
     * No permission check is made here, and nulls from the interface defaults reach the repository
     * as they are.
     */
    override fun execute(
        event: TrackingRepository.InfolineEvents,
        category: String?,
        comment: String?,
        customParams: Map<String, String?>?
    ) {
        trackingRepository.logInfonlineEvent(event, category, comment, customParams)
    }
}
