/*
 * Links a slider element to the elements it shows, both rows of the Element table, with pos giving
 * their order. Each pair is unique, deleting either element removes the link, and the element_uid
 * index serves lookups from the contained element.
 */
package de.obvolor.data.source.db.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "slider_element_cross_ref",
    primaryKeys = ["slider_uid", "element_uid"],
    indices = [Index("element_uid")],
    foreignKeys = [
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["slider_uid"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["element_uid"], onDelete = ForeignKey.CASCADE)
    ]
)
data class SliderElementCrossRef(
    @ColumnInfo(name = "element_uid") val elementUid: String,
    @ColumnInfo(name = "slider_uid") val sliderUid: String,
    @ColumnInfo(name = "pos") val position: Int
)
