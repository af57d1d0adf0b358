package de.obvolor.data.source.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey
import de.obvolor.domain.model.PageElement

/**
 * With autoGenerate, the default id of 0 lets Room assign a new key on insert.
 */
@Entity
data class Button(
    var title: String,
    var colorTint: String,

    var actionType: String, // media or url
    var action: String,
    var elementUid: String,
    var linkType: String? = null, // internal or external; only needed when action is url
    var position:Int,
    @PrimaryKey(autoGenerate = true) var id: Long = 0
) {
    fun toDomain(): PageElement {
        // Matching is case-sensitive, so a stored "URL" falls to the else branch and throws.
        return when (actionType) {
            "url" -> {
                toLinkUrl()
            }
            "media" -> {
                toLinkMedia()
            }
            else -> {
                throw (Exception("unknown action type: $actionType"))
            }
        }
    }

    /**
     * colorTint accepts only stationColor, dark or light, and a null linkType also throws because
     * it matches neither literal.
     */
    private fun toLinkUrl(): PageElement.ButtonLinkUrl {
        return PageElement.ButtonLinkUrl(
            title = title,
            colorTint = when (colorTint) {
                "stationColor" -> {
                    PageElement.ColorTint.STATION
                }
                "dark" -> {
                    PageElement.ColorTint.DARK
                }
                "light" -> {
                    PageElement.ColorTint.LIGHT
                }
                else -> {
                    throw (Exception("unknown color tint: $colorTint"))
                }
            },
            url = action,
            linkType = when (linkType) {
                "internal" -> {
                    PageElement.LinkType.INTERNAL
                }
                "external" -> {
                    PageElement.LinkType.EXTERNAL
                }
                else -> {
                    throw (Exception("unknown link type: $linkType"))
                }
            }
        )
    }

    /**
     * linkType is not read here, so media buttons may leave it null.
     */
    private fun toLinkMedia(): PageElement.ButtonLinkMedia {
        return PageElement.ButtonLinkMedia(
            title = title,
            colorTint = when (colorTint) {
                "stationColor" -> {
                    PageElement.ColorTint.STATION
                }
                "dark" -> {
                    PageElement.ColorTint.DARK
                }
                "light" -> {
                    PageElement.ColorTint.LIGHT
                }
                else -> {
                    throw (Exception("unknown color tint: $colorTint"))
                }
            },
            uid = action
        )
    }
}
