package de.obvolor.domain.repositories

import de.obvolor.domain.model.SoundQuality
import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    fun getSoundQuality(): Flow<SoundQuality>
    suspend fun setSoundQuality(quality: SoundQuality)
}
