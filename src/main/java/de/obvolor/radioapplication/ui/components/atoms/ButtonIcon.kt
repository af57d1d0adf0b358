/*
 * Shows a square 48dp Material 3 button holding an icon with a label, fading it in and out as
 * isVisible changes. The outer AnimatedVisibility fades the whole button over duration
 * milliseconds. Inside it, the label has its own delayed fade-in and no exit animation, so hiding
 * relies on the outer fade alone. The outlined flag switches the colors, border and icon tint
 * together.
 */
package de.obvolor.radioapplication.ui.components.atoms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import de.obvolor.radioapplication.ui.components.IconWithWord
import de.obvolor.radioapplication.ui.components.TestingPreview
import de.obvolor.radioapplication.ui.theme.LocalSettings

@Composable
fun ButtonIcon(
    isVisible: Boolean = true,
    onClick: () -> Unit,
    icon: Painter,
    text: String,
    isCircle: Boolean = false,
    outlined: Boolean = false,
    duration: Int = 400
) {
    AnimatedVisibility(
        visible = isVisible,
        enter = fadeIn(tween(duration)),
        exit = fadeOut(tween(duration)),
    ) {
        // With a 48.dp side, a 24.dp corner radius is half the side and makes a full circle;
        // otherwise corners are square. Zero content padding gives the whole area to the icon and
        // label.
        Button(
            onClick = onClick,
            Modifier.size(48.dp),
            shape = RoundedCornerShape(if(isCircle || LocalSettings.current.hasRoundCorners)24.dp else 0.dp),
            colors = if (outlined) {
                // The outlined colors set only the content color and the filled colors only the
                // container, leaving the rest to ButtonDefaults.
                ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.primary
                )
            } else {
                ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.primary
                )
            },
            border = if (outlined) {
                // The outlined variant gets a 1.dp primary border, and the filled one gets none.
                BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
            } else {
                null
            },
            contentPadding = PaddingValues(0.dp)
        ) {
            // With duration 400, the label fades in over 400 ms after an 80 ms delay (400 / 5).
            IconWithWord(
                icon, text,
                Modifier.animateEnterExit(
                    enter = fadeIn(tween(duration, duration / 5)),
                    exit = ExitTransition.None
                ),
                tint = if (outlined) {
                    MaterialTheme.colorScheme.primary
                } else {
                    MaterialTheme.colorScheme.onPrimary
                }
            )
        }
    }
}

@Preview
@Composable
private
fun Preview() = TestingPreview {


}
