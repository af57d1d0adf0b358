package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The id 0 lets Room assign a new key, so the same mediaId can occur in many rows.
 */
@Entity
data class Player(
        var mediaId: String,
        @PrimaryKey(autoGenerate = true) var id: Long = 0
)
