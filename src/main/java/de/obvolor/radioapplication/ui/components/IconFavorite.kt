/*
 * Draws a favorite toggle: a heart icon, filled or empty according to isFavorite, beside a label,
 * all inside one clickable row that reports taps through onClick. It keeps no state itself, so the
 * caller owns the flag and must flip it in onClick, as the preview does.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import de.obvolor.radioapplication.R

@Preview(showBackground = true, widthDp = 240, heightDp = 60)
@Composable
private fun Preview() {
    // Remembered so the flag survives recomposition; each tap flips it and the icon redraws.
    var isOn by remember { mutableStateOf(false) }

    IconFavorite(
        modifier = Modifier,
        onClick = { isOn = !isOn },
        isFavorite = isOn
    )
}

@Composable
fun IconFavorite(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    isFavorite: Boolean = false
) {
    // The caller's modifier, clipped to the Heart shape, reaches only the icon, not the clickable
    // row.
    val localModifier = modifier.clip(Heart())
    // Keyed on onClick, so the wrapper keeps its identity until a different callback is passed.
    val localOnClick = remember (onClick) {{
        onClick()
    }}

    // One color tints both the icon and the label.
    val color = colorResource(id = R.color.heart_favorites_icon)
    // the heart is a stand-in shape: the word beside it says what the button does
    Row(Modifier.clickable(onClick = localOnClick), verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = if (isFavorite) {
                          painterResource(id = R.drawable.ic_heart_full)
                      }
                      else {
                          painterResource(id = R.drawable.ic_heart_empty)
                       },
            contentDescription = "favoriteIcon",
            modifier = localModifier,
            tint = color
        )
        Text(stringResource(R.string.favorite), color = color, style = MaterialTheme.typography.labelSmall)
    }

}
