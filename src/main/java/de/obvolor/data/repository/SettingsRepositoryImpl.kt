package de.obvolor.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** The player settings, kept in the app's preferences. */
class SettingsRepositoryImpl(private val sharedPreferences: SharedPreferences) : SettingsRepository {
    private val soundQuality = MutableStateFlow(
        SoundQuality.valueOf(sharedPreferences.getString(SOUND_QUALITY, null) ?: SoundQuality.MEDIUM.name)
    )

    override fun getSoundQuality() = soundQuality

    override suspend fun setSoundQuality(quality: SoundQuality) {
        sharedPreferences.edit { putString(SOUND_QUALITY, quality.name) }
        soundQuality.value = quality
    }

    private companion object {
        const val SOUND_QUALITY = "SOUND_QUALITY"
    }
}
