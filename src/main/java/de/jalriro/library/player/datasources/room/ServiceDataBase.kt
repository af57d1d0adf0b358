/*
 * Declares the Room database with one mediainfo table, registering converters so Date and
 * ProgressState columns are stored as Long and String.
 */
package de.jalriro.library.player.datasources.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import de.jalriro.library.player.datasources.room.converters.DateConverter
import de.jalriro.library.player.datasources.room.converters.ProgressStateConverter
import de.jalriro.library.player.datasources.room.datasources.MediaInfoDataSource
import de.jalriro.library.player.datasources.room.model.MediaInfo

@Database(
        entities = [MediaInfo::class],
        version = ServiceDataBase.VERSION
)
@TypeConverters(value = [DateConverter::class, ProgressStateConverter::class])
abstract class ServiceDataBase : RoomDatabase() {
    /**
     * Room generates the implementation of this accessor.
     */
    abstract fun getMediaInfoDao(): MediaInfoDataSource

    companion object {
        /**
         * File name used when the database is built.
         */
        const val DB_NAME = "player_service.db"
        /**
         * Any schema change needs this raised, along with a migration.
         */
        const val VERSION = 1
    }
}
