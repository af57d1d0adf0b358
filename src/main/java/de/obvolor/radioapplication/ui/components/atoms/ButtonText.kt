/*
 * Renders a text button that fades in and out with `visible`, in either a filled or an outlined
 * style. The outer AnimatedVisibility fades the whole button over `duration` ms, and the label
 * then runs its own delayed fade-in inside that scope. Corner rounding comes from the
 * LocalSettings composition local rather than from a parameter.
 */
package de.obvolor.radioapplication.ui.components.atoms

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.obvolor.radioapplication.ui.components.TestingPreview
import de.obvolor.radioapplication.ui.theme.LocalSettings

@Composable
fun ButtonText(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    onClick: () -> Unit,
    text: String,
	outlined: Boolean = false,
	duration: Int = 400,
) {

	AnimatedVisibility(
		visible = visible,
		modifier = modifier,
		enter = fadeIn(animationSpec = tween(duration)),
		exit = fadeOut(animationSpec = tween(duration))
	) {
		// Outlined buttons take outlinedButtonColors with primary content, while filled buttons
		// get a primary container.
		val colors = if (outlined) {
			ButtonDefaults.outlinedButtonColors(
				contentColor = MaterialTheme.colorScheme.primary,
			)
		}
		else {
			ButtonDefaults.buttonColors(
				containerColor = MaterialTheme.colorScheme.primary
			)
		}

		// If hasRoundCorners is true the corners are 24dp, otherwise the button is square.
		val buttonShape = RoundedCornerShape(if ( LocalSettings.current.hasRoundCorners ) 24.dp else 0.dp)

		Button(
			onClick = { onClick() },
			shape = buttonShape,
			colors = colors,
			border = if ( outlined ) {
				// Only outlined buttons get the 1dp primary border, and null leaves the filled
				// button without one.
				BorderStroke(1.dp, MaterialTheme.colorScheme.primary)
			} else {
				null
			},
			contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp),
		) {
			// The label fades in after a delay of a fifth of `duration`, so with 400 ms it starts
			// 80 ms into the button's fade. Its exit is None, so it leaves with the parent's
			// fade-out.
			Text(
				modifier = Modifier.animateEnterExit(
					enter = fadeIn(tween(duration, duration / 5)),
					exit = ExitTransition.None,
				),
				text = text,
				style = MaterialTheme.typography.bodyLarge,
				color = if ( outlined ) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onPrimary,
				textAlign = TextAlign.Center,
			)
		}
	}
}

@Composable
private fun Preview() {
	TestingPreview {
		// With a duration of 20000 the fades last 20 s and the label waits 4 s.
		ButtonText(
			modifier = Modifier.padding(16.dp),
			visible = true,
			onClick = { },
			text = "Click Me",
			outlined = false,
			duration = 20000,
		)
	}
}
