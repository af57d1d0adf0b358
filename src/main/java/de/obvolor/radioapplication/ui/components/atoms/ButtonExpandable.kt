/*
 * Draws a pill-shaped 48 dp button: collapsed, it shows the icon with a short word under it;
 * expanded, it shows the full text and then the icon. animateContentSize animates the width change
 * between the two states, and AnimatedVisibility brings the text in and out.
 */
package de.obvolor.radioapplication.ui.components.atoms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import de.obvolor.radioapplication.ui.components.IconWithWord

/** A round icon button that widens to show its text beside the icon when expanded. */
@Composable
fun ButtonExpandable(
    modifier: Modifier = Modifier,
    icon: Painter,
    text: String,
    word: String,
    isExpanded: Boolean,
    backgroundColor: Color,
    onClick: () -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp).animateContentSize(),
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor),
        contentPadding = PaddingValues(horizontal = 12.dp),
    ) {
        // Inside the button's row this is the RowScope variant, so by default the text fades and
        // expands horizontally instead of appearing at once.
        AnimatedVisibility(visible = isExpanded) {
            Text(modifier = Modifier.padding(end = 8.dp), text = text, style = MaterialTheme.typography.labelLarge)
        }
        // In both states the icon's description is the full text, not the short word, so it does
        // not change when the button expands.
        if (isExpanded) Icon(painter = icon, contentDescription = text) else IconWithWord(icon, word, contentDescription = text)
    }
}
