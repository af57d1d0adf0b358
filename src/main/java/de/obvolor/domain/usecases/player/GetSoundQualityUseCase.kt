package de.obvolor.domain.usecases.player

import de.obvolor.domain.model.SoundQuality
import kotlinx.coroutines.flow.Flow

/**
 * Streams the chosen sound quality.
 */
interface GetSoundQualityUseCase {
    fun execute(): Flow<SoundQuality>
}
