/*
 * Declares the news-center data contract: an indicator flag, an options-visited flag, per-category
 * interest toggles, and stored notifications that are read as an observable list and then marked
 * visited or deleted by their date.
 */
package de.obvolor.domain.repositories

import androidx.lifecycle.LiveData
import de.obvolor.domain.model.NewsCenterNotificationLink
import java.util.Date

interface NewsCenterRepository {

    /**
     * These are the same five kinds as NewsCenterOptionSwitch.SwitchType, but declared as a
     * separate type.
     */
    enum class NotificationCategory { News, Livestream, Citylights, Events, Weather}

    fun getIsNewsCenterIndicatorActive(): LiveData<Boolean>
    fun getNewsOptionsHaveBeenVisited(): LiveData<Boolean>
    suspend fun setNewsOptionsHaveBeenVisited()

    /**
     * Unlike the other reads, this answers synchronously with a plain Boolean.
     */
    fun areNotificationsEnabled(): Boolean
    fun isInterestEnabled(category: NotificationCategory): LiveData<Boolean>
    suspend fun enableInterest(category: NotificationCategory, isEnabled: Boolean)

    suspend fun saveNotificationToDB(
        category: String,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    )
    fun getNewsCenterNotificationItems(): LiveData<List<NewsCenterNotificationLink>>
    suspend fun setNewsNotificationHasBeenVisited(date: Date, hasBeenVisited: Boolean)
    suspend fun deleteNewsNotification(date: Date)
}
