package de.obvolor.domain.usecases.player

import de.obvolor.domain.repositories.SettingsRepository

/**
 * Returns SettingsRepository's sound-quality flow as it is.
 */
class GetSoundQualityUseCaseImpl(private val settingsRepository: SettingsRepository) : GetSoundQualityUseCase {
    override fun execute() = settingsRepository.getSoundQuality()
}
