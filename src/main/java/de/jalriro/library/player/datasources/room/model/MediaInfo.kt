/*
 * Defines the Room entity for one media item's playback record, keyed by id, with state, watch
 * dates, progress and duration.
 */
package de.jalriro.library.player.datasources.room.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.util.Calendar
import java.util.Date

/**
 * Both dates default to the moment of construction, so new rows start with equal first and last
 * watched times.
 */
@Entity(tableName = "mediainfo")
data class MediaInfo(
        @PrimaryKey
        @ColumnInfo(name = "id")
        var id: String,

        @ColumnInfo(name = "state")
        var state: ProgressState = ProgressState.NOT_STARTED,

        @ColumnInfo(name = "first_watched")
        var firstWatched: Date = Calendar.getInstance().time,

        @ColumnInfo(name = "last_watched")
        var lastWatched: Date = Calendar.getInstance().time,

        @ColumnInfo(name = "progress")
        var progress: Long = 0,

        @ColumnInfo(name = "duration")
        var duration: Long
) {
    /**
     * Not stored in the table, and computed only once from the constructor's state, so later
     * changes to state do not update it.
     */
    @Ignore
    var isCompleted: Boolean = state == ProgressState.COMPLETED
}
