package de.obvolor.data.source.db.dto

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.obvolor.data.BuildConfig
import de.obvolor.domain.model.TabElement

/** A page of the content: [pageType] is its place in the app ([PageType]), [typeOption] the CUE page kind
 *  ("listPage", "historyPage", "settingsPage", "adZeroLayer"...). */
@Entity(tableName = "page")
data class Page(
    var title: String,
    @ColumnInfo(name = "page_type") var pageType: String,
    @ColumnInfo(name = "type_option") var typeOption: String,
    var position: Int = 0,
    var iconUrl: String? = null,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
) {
    enum class PageType { TOP_BAR, ADVERTISEMENT, NAVIGATION_BAR }

    /**
     * "historyPage" and "settingsPage" open their own tab kinds. Every other typeOption,
     * "listPage" and "adZeroLayer" included, becomes a list.
     */
    fun toTabDomain(backendIndex: Int) = TabElement(
        title,
        when (typeOption) {
            "historyPage" -> TabElement.Companion.PageType.HISTORY
            "settingsPage" -> TabElement.Companion.PageType.SETTINGS
            else -> TabElement.Companion.PageType.LIST
        },
        id,
        iconUrl?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it }
    )
}
