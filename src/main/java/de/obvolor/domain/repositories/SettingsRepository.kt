package de.obvolor.domain.repositories

import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import kotlinx.coroutines.flow.Flow

/**
 * Holds the sound quality as a flow and builds the settings page's title and rows. Also manages
 * topic subscriptions and the dismissed topics info count.
 */
interface SettingsRepository {
    fun getSoundQuality(): Flow<SoundQuality>
    suspend fun setSoundQuality(quality: SoundQuality)
    suspend fun getPageTitle(): String?
    suspend fun getPageElements(): List<SettingsElement>
    /**
     * Each topic's subscription state is a flow; subscribeToTopic switches it on or off.
     */
    fun isTopicSubscribed(topic: String): Flow<Boolean>
    suspend fun subscribeToTopic(topic: String, subscribe: Boolean)
    fun increaseDismissedTopicsInfoCount()
}
