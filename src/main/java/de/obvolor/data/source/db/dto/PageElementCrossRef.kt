/*
 * Links a page to the elements shown on it, with pos giving their order. Each page and element
 * pair is unique, deleting either side deletes the link by cascade, and the element_uid index
 * serves lookups from the element side.
 */
package de.obvolor.data.source.db.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

@Entity(
    tableName = "page_element_cross_ref",
    primaryKeys = ["page_id", "element_uid"],
    indices = [Index("element_uid")],
    foreignKeys = [
        ForeignKey(entity = Page::class, parentColumns = ["id"], childColumns = ["page_id"], onDelete = ForeignKey.CASCADE),
        ForeignKey(entity = Element::class, parentColumns = ["uid"], childColumns = ["element_uid"], onDelete = ForeignKey.CASCADE)
    ]
)
data class PageElementCrossRef(
    @ColumnInfo(name = "element_uid") val elementUid: String,
    @ColumnInfo(name = "page_id") val pageId: Long,
    @ColumnInfo(name = "pos") val position: Int
)
