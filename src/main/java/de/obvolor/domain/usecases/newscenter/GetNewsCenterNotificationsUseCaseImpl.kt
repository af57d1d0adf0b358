/*
 * Exposes the news center notification links by returning the repository's LiveData unchanged; no
 * filtering or sorting happens here, so list order and contents come from NewsCenterRepository.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.domain.repositories.NewsCenterRepository

class GetNewsCenterNotificationsUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetNewsCenterNotificationsUseCase {
    override fun execute(): LiveData<List<NewsCenterNotificationLink>> {
        return newsCenterRepository.getNewsCenterNotificationItems()
    }
}
