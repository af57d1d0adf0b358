package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A radio stream the user marked as favorite, in the order of marking. */
@Entity(indices = [Index(value = ["mediaId"], unique = true)])
data class Favorite(
    var mediaId: String,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
)
