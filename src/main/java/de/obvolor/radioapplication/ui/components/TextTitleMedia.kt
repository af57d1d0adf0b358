/*
 * Shows a media title on one line, cut with an ellipsis, in the title color of the flavor read
 * from LocalSettings rather than from the Material color scheme.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import de.obvolor.radioapplication.ui.theme.LocalSettings

@Composable
fun TextTitleMedia(modifier: Modifier = Modifier, text: String) {
    Text(
        modifier = modifier,
        text = text,
        color = LocalSettings.current.flavorColors.title,
        style = MaterialTheme.typography.titleMedium,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
    )
}
