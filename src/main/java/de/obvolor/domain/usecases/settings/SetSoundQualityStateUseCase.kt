/*
 * Declares a suspending operation that stores a newly chosen sound quality.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.model.SoundQuality

interface SetSoundQualityStateUseCase {
    suspend fun execute(quality: SoundQuality): Unit
}
