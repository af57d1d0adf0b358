/*
 * Room row storing the SoundQuality enum name, MEDIUM by default, under id 0.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.obvolor.domain.model.SoundQuality

@Entity
data class Settings(
    var soundQuality: String = SoundQuality.MEDIUM.name,
    @PrimaryKey var id: Long = 0
)
