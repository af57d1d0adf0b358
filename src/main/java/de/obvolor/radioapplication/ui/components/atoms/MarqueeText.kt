/*
 * Shows one line of text that scrolls as a marquee only after layout reports that it overflows.
 * needMarquee starts false for each new text. onTextLayout sets it to true, and the next
 * recomposition adds the faded, scrolling modifier chain.
 */
package de.obvolor.radioapplication.ui.components.atoms

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.MarqueeSpacing
import androidx.compose.foundation.basicMarquee
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import de.obvolor.radioapplication.utils.drawFadedEdge

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MarqueeText(
	modifier: Modifier,
	text: String,
	style: TextStyle,
	color: Color,
	textAlign: TextAlign = TextAlign.Center
) {
	// Detect if text is overflowing
	var needMarquee by remember(text) { mutableStateOf(false) }

	Text(
		text = text,
		modifier = modifier.then(
			if (needMarquee) {
				// The offscreen layer gives drawFadedEdge this text's own layer to draw into, not
				// what lies behind it.
				Modifier
					.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
					.drawWithContent {
						// Because drawWithContent comes before basicMarquee, the fades are drawn
						// over the scrolling content at fixed edges.
						drawContent()
						// Left fade
						drawFadedEdge(leftEdge = true)
						// Right fade
						drawFadedEdge(leftEdge = false)
					}
					.basicMarquee(
						iterations = Int.MAX_VALUE,
						initialDelayMillis = 100,
						spacing = MarqueeSpacing(32.dp)
					)
			} else Modifier
		),
		color = color,
		textAlign = textAlign,
		maxLines = 1,
		onTextLayout = { textLayoutResult ->
			if (textLayoutResult.hasVisualOverflow) {
				// The flag is never set back to false for the same text, so the marquee stays on
				// even if a later layout shows no overflow.
				needMarquee = true
			}
		},
		style = style
	)
}
