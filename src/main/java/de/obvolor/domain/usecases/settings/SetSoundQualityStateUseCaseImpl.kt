/*
 * Writes the chosen sound quality through the settings repository without checking or changing it,
 * suspending until that call returns.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.SettingsRepository

class SetSoundQualityStateUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : SetSoundQualityStateUseCase {
    override suspend fun execute(quality: SoundQuality) {
        settingsRepository.setSoundQuality(quality)
    }
}
