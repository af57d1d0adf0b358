package de.obvolor.radioapplication.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/** What the theme gives every screen beside MaterialTheme: the window size, the corner style and the flavour's colours. */
data class FlavourSettings(
    val width: Dp,
    val height: Dp,
    val hasRoundCorners: Boolean,
    val flavorColors: FlavorColors
) {
    /**
     * No colour has a default: every constructor call must set all seventeen roles, and adding one
     * means setting it at each call.
     */
    data class FlavorColors(
        val title: Color,
        val subtitle: Color,
        val placeHolder: Color,
        val item: Color,
        val titleAlert: Color,
        val mainBackground: Color,
        val listItemAlert: Color,
        val mainBackgroundItemsAlert: Color,
        val mainBackgroundAlert: Color,
        val prayTimeColor: Color,
        val quranCardSec: Color,
        val hadithCardFirst: Color,
        val hadithCardSec: Color,
        val iconBackground: Color,
        val settingsTitle: Color,
        val event: Color,
        val waterMark: Color
    )
}
