package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Where playback of a media stopped. */
@Entity
data class PlaybackInfo(@PrimaryKey val uid: String, val position: Long)
