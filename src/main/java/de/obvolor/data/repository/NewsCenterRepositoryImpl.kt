/*
 * Connects the news-center domain to a DataDao and the system notification data source. Reads
 * return LiveData that is mapped into domain objects. Interest flags for each category are stored
 * under the enum constant's name. Saving a notification first looks up that flag and inserts only
 * when it is on. Visited flags and deletion are keyed by the notification's Date.
 */
package de.obvolor.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.system.NotificationManagerDataSource
import de.obvolor.data.source.db.dto.NewsCenterNotification
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.NewsCenterNotificationLink
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.repositories.NewsCenterRepository.NotificationCategory

import java.util.Date

class NewsCenterRepositoryImpl(
    private val db: DataDao,
    private val notificationManagerDataSource: NotificationManagerDataSource
) : NewsCenterRepository {

    override fun getNewsCenterNotificationItems(): LiveData<List<NewsCenterNotificationLink>> {

        // The outer map runs on every database emission and the inner map converts each DTO, so
        // the whole list is rebuilt each time.
        return db.getNewsCenterNotifications().map { dto ->
            dto.map {
                // The date is passed as both the first and second argument. Each item also gets
                // its own visited LiveData from a DAO call for its date, made again on every
                // emission.
                NewsCenterNotificationLink(
                    it.date,
                    it.date,
                    it.category,
                    it.title,
                    it.subtitle,
                    it.url,
                    db.getNotificationHasBeenVisitedLive(it.date)
                )
            }
        }
    }

    override fun getIsNewsCenterIndicatorActive(): LiveData<Boolean> {
        // An empty list of unvisited notifications turns the indicator off. Any entry at all turns
        // it on.
        return db.getUnvisitedNewsCenterNotifications().map {
            it.isNotEmpty()
        }
    }

    override suspend fun enableInterest(category: NotificationCategory, isEnabled: Boolean) {
        // Each branch passes its own constant's name, so the stored key is a string such as
        // "Weather". saveNotificationToDB compares against these same names, so renaming a
        // constant changes the key.
        when (category) {
            NotificationCategory.News -> db.enableInterest(NotificationCategory.News.name, isEnabled)
            NotificationCategory.Livestream -> db.enableInterest(
                NotificationCategory.Livestream.name,
                isEnabled
            )
            NotificationCategory.Citylights -> db.enableInterest(
                NotificationCategory.Citylights.name,
                isEnabled
            )
            NotificationCategory.Events -> db.enableInterest(
                NotificationCategory.Events.name,
                isEnabled
            )
            NotificationCategory.Weather -> db.enableInterest(
                NotificationCategory.Weather.name,
                isEnabled
            )
        }
    }

    override fun isInterestEnabled(category: NotificationCategory): LiveData<Boolean> {
        return when (category) {
            NotificationCategory.News -> db.isInterestEnabledLive(NotificationCategory.News.name)
            NotificationCategory.Livestream -> db.isInterestEnabledLive(NotificationCategory.Livestream.name)
            NotificationCategory.Citylights -> db.isInterestEnabledLive(NotificationCategory.Citylights.name)
            NotificationCategory.Events -> db.isInterestEnabledLive(NotificationCategory.Events.name)
            NotificationCategory.Weather -> db.isInterestEnabledLive(NotificationCategory.Weather.name)
        }
    }

    override suspend fun setNewsOptionsHaveBeenVisited() {
        db.setNewsOptionsHaveBeenVisited(true)
    }

    override fun getNewsOptionsHaveBeenVisited(): LiveData<Boolean> {
        return db.getNewsOptionsHaveBeenVisited()
    }

    /**
     * A notification is found only by its Date, so the date must match the stored one exactly.
     */
    override suspend fun setNewsNotificationHasBeenVisited(date: Date, hasBeenVisited: Boolean) {
        db.setNewsNotificationHasBeenVisited(date, hasBeenVisited)
    }

    override suspend fun deleteNewsNotification(date: Date) {
        db.deleteNewsNotification(date)
    }

    override suspend fun saveNotificationToDB(
        category: String,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    ) {
        // Before matching, the category goes through Extensions.beginWithUpperCase. The result is
        // both the lookup key and the stored category.
        val categoryString = Extensions.beginWithUpperCase(category)

        // This uses the non-live isInterestEnabled to get a Boolean now. Any category that is not
        // one of the five names throws a plain Exception to the caller.
        val interestEnabled: Boolean = when (categoryString) {
            NotificationCategory.Citylights.name -> db.isInterestEnabled(NotificationCategory.Citylights.name)
            NotificationCategory.Events.name -> db.isInterestEnabled(NotificationCategory.Events.name)
            NotificationCategory.Livestream.name -> db.isInterestEnabled(NotificationCategory.Livestream.name)
            NotificationCategory.Weather.name -> db.isInterestEnabled(NotificationCategory.Weather.name)
            NotificationCategory.News.name -> db.isInterestEnabled(NotificationCategory.News.name)
            else -> throw Exception("NewsCenter category: $category could not be found.")
        }

        // When the interest is off, nothing is stored and no error is raised.
        if (interestEnabled) {
            val notification = NewsCenterNotification(
                date,
                categoryString,
                title,
                subtitle,
                url,
                hasBeenVisited
            )
            db.insertNewsCenterNotification(notification)
        }
    }

    override fun areNotificationsEnabled(): Boolean {
        return notificationManagerDataSource.areNotificationsEnabled()
    }
}
