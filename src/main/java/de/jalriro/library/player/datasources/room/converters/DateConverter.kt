/*
 * Lets Room store Date columns as epoch milliseconds, with null passing through unchanged in both
 * directions.
 */
package de.jalriro.library.player.datasources.room.converters

import androidx.room.TypeConverter
import java.util.Date

class DateConverter {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
