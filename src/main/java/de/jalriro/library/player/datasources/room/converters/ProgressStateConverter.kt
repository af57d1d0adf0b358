/*
 * Stores ProgressState columns as their constant name and reads them back, with null passing
 * through unchanged.
 */
package de.jalriro.library.player.datasources.room.converters

import androidx.room.TypeConverter
import de.jalriro.library.player.datasources.room.model.ProgressState

class ProgressStateConverter {
    @TypeConverter
    fun fromName(value: String?): ProgressState? {
        // valueOf throws IllegalArgumentException if the stored text matches no constant, for
        // example after a constant is renamed.
        return if (value == null) null else ProgressState.valueOf(value)
    }

    @TypeConverter
    fun progressStateToName(progressState: ProgressState?): String? {
        return progressState?.name
    }
}
