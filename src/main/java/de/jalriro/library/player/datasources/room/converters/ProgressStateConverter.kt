package de.jalriro.library.player.datasources.room.converters

import androidx.room.TypeConverter
import de.jalriro.library.player.datasources.room.model.ProgressState

class ProgressStateConverter {
    @TypeConverter
    fun fromTimestamp(value: String?): ProgressState? {
        return if (value == null) null else ProgressState.valueOf(value)
    }

    @TypeConverter
    fun dateToTimestamp(progressState: ProgressState?): String? {
        return progressState?.name
    }
}
