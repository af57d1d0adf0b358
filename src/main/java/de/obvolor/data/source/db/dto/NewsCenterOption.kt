/*
 * Room entity holding one subscription flag per topic, true unless set otherwise.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity

@Entity(
    tableName = "newscenteroptions",
    primaryKeys = ["topic"]
)
data class NewsCenterOption (
    var topic: String,
    var isSubscribed: Boolean = true
)
