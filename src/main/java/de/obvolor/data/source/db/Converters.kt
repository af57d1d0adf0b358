/*
 * Lets Room store a Date as epoch milliseconds, and an ExternalContent or EventDate as a Gson JSON
 * string. Each pair of converters reverses the other, and null maps to null in both directions.
 */
package de.obvolor.data.source.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import de.obvolor.data.source.cue.dto.ExternalContent
import de.obvolor.data.source.cue.dto.Item
import java.util.Date

class Converters {
    /**
     * A single Gson per Converters instance, shared by the four JSON converters.
     */
    private val gson = Gson()

    @TypeConverter
    fun fromDate(date: Date?) = date?.time

    @TypeConverter
    fun toDate(time: Long?) = time?.let { Date(it) }

    @TypeConverter
    fun fromExternalContent(content: ExternalContent?): String? = content?.let { gson.toJson(it) }

    @TypeConverter
    fun toExternalContent(json: String?): ExternalContent? = json?.let { gson.fromJson(it, ExternalContent::class.java) }

    @TypeConverter
    fun fromEventDate(date: Item.EventDate?): String? = date?.let { gson.toJson(it) }

    @TypeConverter
    fun toEventDate(json: String?): Item.EventDate? = json?.let { gson.fromJson(it, Item.EventDate::class.java) }
}
