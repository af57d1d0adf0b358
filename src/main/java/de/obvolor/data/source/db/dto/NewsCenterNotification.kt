/*
 * Room entity for a news notification keyed by its Date, so notifications sharing a timestamp
 * share one key.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

@Entity
data class NewsCenterNotification(
    @PrimaryKey(autoGenerate = false)
    var date: Date,
    var category: String,
    var title: String,
    var subtitle: String,
    var url: String,
    var hasBeenVisited: Boolean
)
