/*
 * Sets interest in a news topic by passing the topic and flag to
 * SettingsRepository.subscribeToTopic; the same call carries both true and false.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.SettingsRepository

class SetInterestStateUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SetInterestStateUseCase {
    override suspend fun execute(topic: String, isActive: Boolean) {
        settingsRepository.subscribeToTopic(topic, isActive)
    }
}
