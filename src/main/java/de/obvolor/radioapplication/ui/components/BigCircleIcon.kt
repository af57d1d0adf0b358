/*
 * Draws the given painter as an icon inside a filled circle. The tint is white in dark theme and
 * the theme's primary color otherwise, over a background color read from the current settings.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import de.obvolor.radioapplication.ui.theme.LocalSettings

@Composable
fun BigCircleIcon(painter: Painter) {
    val tintColor = if (isSystemInDarkTheme()) Color.White else MaterialTheme.colorScheme.primary
    val settings = LocalSettings.current
    // A 40dp corner radius on an 80dp box makes a full circle. Padding comes after the background,
    // so the color fills all 80dp while the icon is drawn in the inner 32dp (80 − 2 × 24).
    val modifier = Modifier
        .size(80.dp)
        .clip(RoundedCornerShape(40.dp))
        .background(settings.flavorColors.iconBackground)
        .padding(24.dp)
    Icon(
        painter = painter,
        contentDescription = "User Icon",
        modifier = modifier,
        tint = tintColor
    )
}
