/*
 * Links a podcast element to its episode elements, both rows of the Element table, with pos
 * ordering the episodes. Each pair is unique, deleting either element removes the link, and the
 * episode_uid index serves lookups from the episode side.
 */
package de.obvolor.data.source.db.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "podcast_episode_cross_ref",
    primaryKeys = ["podcast_uid", "episode_uid"],
    indices = [Index("episode_uid")],
    foreignKeys = [
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["podcast_uid"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["episode_uid"], onDelete = ForeignKey.CASCADE)
    ]
)
data class PodcastEpisodeCrossRef(
    @ColumnInfo(name = "episode_uid") val episodeUid: String,
    @ColumnInfo(name = "podcast_uid") val podcastUid: String,
    @ColumnInfo(name = "pos") val position: Int
)
