@file:Suppress("DEPRECATION_ERROR") // RippleTheme is deprecated at level ERROR in Compose 1.7

package de.obvolor.radioapplication.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable

// Ripples in the colour of the content they sit on.
@Immutable
object JetNewsRippleTheme : RippleTheme {
    @Composable
    override fun defaultColor() = LocalContentColor.current

    /**
     * Ripple opacity over the content colour by interaction: dragged 16%, focused and pressed 12%,
     * hovered 8%.
     */
    @Composable
    override fun rippleAlpha() = RippleAlpha(
        draggedAlpha = 0.16f,
        focusedAlpha = 0.12f,
        hoveredAlpha = 0.08f,
        pressedAlpha = 0.12f
    )
}
