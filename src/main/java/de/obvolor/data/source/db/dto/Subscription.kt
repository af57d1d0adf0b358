package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A news topic and whether the user subscribed to it. */
@Entity(tableName = "subscriptions")
data class Subscription(@PrimaryKey val topic: String, val status: Boolean)
