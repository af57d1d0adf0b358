/*
 * Room row, keyed 0 by default, flagging whether news options were visited.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class NewsCenter(
    @PrimaryKey var id: Long = 0,
    var newsOptionsHaveBeenVisited: Boolean = false,
)
