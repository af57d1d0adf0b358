/*
 * Applies a 16 dp alpha mask at one side of whatever the content has already drawn.
 */
package de.obvolor.radioapplication.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.dp

/** Fades the drawn content out towards the left or right edge (the content's layer must be offscreen). */
fun ContentDrawScope.drawFadedEdge(leftEdge: Boolean) {
    val edgeWidth = 16.dp.toPx()
    // DstIn keeps the content only as far as the brush is opaque. For a left edge at density 3 the
    // strip is 48 px wide and runs from transparent at x=0 to black at x=48. Nothing is drawn
    // outside the strip, so the rest stays as drawn.
    drawRect(
        topLeft = Offset(if (leftEdge) 0f else size.width - edgeWidth, 0f),
        size = Size(edgeWidth, size.height),
        brush = Brush.horizontalGradient(
            colors = listOf(Color.Transparent, Color.Black),
            startX = if (leftEdge) 0f else size.width,
            endX = if (leftEdge) edgeWidth else size.width - edgeWidth
        ),
        blendMode = BlendMode.DstIn
    )
}
