/*
 * Supplies the sound quality as LiveData by delegating to the settings repository, so callers
 * observe the value rather than read it once.
 */
package de.obvolor.domain.usecases.settings

import androidx.lifecycle.LiveData

import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.SettingsRepository

class GetSoundQualityStateUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetSoundQualityStateUseCase {
    override fun execute(): LiveData<SoundQuality> = settingsRepository.getSoundQualityLive()
}
