/*
 * Defines a Compose Shape whose outline is a heart scaled to any size.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/** A heart filling its bounds: two lobes at the top meeting in a point at the bottom. */
class Heart : Shape {
    /**
     * Four cubic curves in fractions of the size: for a 100 by 100 box the path starts at (50,
     * 25), runs left to (0, 30), down to the tip at (50, 100), up to (100, 30) and back to the
     * start.
     */
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val w = size.width
        val h = size.height
        val path = Path().apply {
            moveTo(w / 2, h * 0.25f)
            cubicTo(w * 0.5f, 0f, 0f, 0f, 0f, h * 0.3f)
            cubicTo(0f, h * 0.6f, w * 0.3f, h * 0.75f, w / 2, h)
            cubicTo(w * 0.7f, h * 0.75f, w, h * 0.6f, w, h * 0.3f)
            cubicTo(w, 0f, w * 0.5f, 0f, w / 2, h * 0.25f)
            close()
        }
        return Outline.Generic(path)
    }
}
