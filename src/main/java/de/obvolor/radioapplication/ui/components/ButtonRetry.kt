/*
 * Draws a round retry button: a refresh icon on a circular background that calls the given
 * callback on each tap.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import de.obvolor.radioapplication.R

@Composable
fun ButtonRetry(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // clip comes before background, so the color is painted only inside the circle; in the other
    // order the square corners would show.
    IconButton(
        onClick = { onClick() },
        modifier = modifier
            .clip(CircleShape)
            .background(colorResource(R.color.bg_ic_buffering)),
    ) {
        Icon(Icons.Default.Refresh, "Retry Button", tint = colorResource(R.color.splash_bg))
    }
}
