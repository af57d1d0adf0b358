/*
 * Holds the sound quality in a MutableStateFlow seeded from SharedPreferences, so observers see a
 * change at once. Page, element and topic queries go to RoomDatasource, and topic changes also go
 * to Firebase messaging.
 */
package de.obvolor.data.repository

import android.content.SharedPreferences
import androidx.core.content.edit
import com.google.firebase.Firebase
import com.google.firebase.messaging.messaging
import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** The player settings, kept in the app's preferences; the settings page and the news topics, kept in the database. */
class SettingsRepositoryImpl(
    private val sharedPreferences: SharedPreferences,
    private val roomDatasource: RoomDatasource,
    private val sharedPreferencesDataSource: SharedPreferencesDataSource,
) : SettingsRepository {
    /**
     * Read once at construction and starts at MEDIUM when nothing is stored. valueOf throws
     * IllegalArgumentException for a stored name that matches no SoundQuality.
     */
    private val soundQuality = MutableStateFlow(
        SoundQuality.valueOf(sharedPreferences.getString(SOUND_QUALITY, null) ?: SoundQuality.MEDIUM.name)
    )

    override fun getSoundQuality() = soundQuality

    override suspend fun setSoundQuality(quality: SoundQuality) {
        // The preference is written before the flow changes, so a collector that reacts to the new
        // value already finds it stored.
        sharedPreferences.edit { putString(SOUND_QUALITY, quality.name) }
        soundQuality.value = quality
    }

    override suspend fun getPageTitle() = roomDatasource.getSettingsTitle()

    override suspend fun getPageElements() = roomDatasource.getSettingsElements()

    override fun isTopicSubscribed(topic: String) = roomDatasource.isTopicSubscribed(topic)

    // the topic's push messages come through Firebase Cloud Messaging's topic of the same name
    override suspend fun subscribeToTopic(topic: String, subscribe: Boolean) {
        roomDatasource.subscribeToTopic(topic, subscribe)
        // The Firebase Task is not awaited, so the method returns before the change reaches
        // Firebase.
        if (subscribe) Firebase.messaging.subscribeToTopic(topic) else Firebase.messaging.unsubscribeFromTopic(topic)
    }

    override fun increaseDismissedTopicsInfoCount() = sharedPreferencesDataSource.increaseDismissedTopicsInfoCount()

    private companion object {
        const val SOUND_QUALITY = "SOUND_QUALITY"
    }
}
