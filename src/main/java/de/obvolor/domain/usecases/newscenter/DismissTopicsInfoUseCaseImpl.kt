package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.SettingsRepository

/**
 * Counts the dismissal by raising SettingsRepository's dismissed topics info count by one.
 */
class DismissTopicsInfoUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : DismissTopicsInfoUseCase {
    override fun execute() = settingsRepository.increaseDismissedTopicsInfoCount()
}
