/*
 * Shows a buffering indicator: a circular icon whose vector shape keeps morphing between two
 * outlines, each made of a left and a right half. bufferPainter builds a vector painter whose
 * content reads an endless animation and passes each node of one path list, with its partner in
 * the other, to lerp. Both lists must therefore keep the same length and the same node kinds in
 * the same order. BufferButton puts that painter in a clipped circle and colors it from resources.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.Path
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import de.obvolor.radioapplication.R

/**
 * Rounder outline in the 100×100 viewport: two halves meeting at x = 50, each a MoveTo, four
 * CurveTo nodes and a Close.
 */
private val pathBuffering: List<PathNode> = listOf(
    PathNode.MoveTo(43f, 42f),
    PathNode.CurveTo(46f, 40f, 47f, 40f, 50f, 40f),
    PathNode.CurveTo(50f, 46f, 50f, 53f, 50f, 60f),
    PathNode.CurveTo(47f, 60f, 44f, 59f, 42f, 57f),
    PathNode.CurveTo(39f, 53f, 39f, 45f, 43f, 42f),
    PathNode.Close,
    PathNode.MoveTo(50f, 40f),
    PathNode.CurveTo(54f, 40f, 56f, 41f, 58f, 43f),
    PathNode.CurveTo(61f, 48f, 61f, 52f, 58f, 57f),
    PathNode.CurveTo(56f, 59f, 53f, 60f, 50f, 60f),
    PathNode.CurveTo(50f, 53f, 50f, 46f, 50f, 40f),
    PathNode.Close,
)
/**
 * Flatter, lower outline paired index by index with pathBuffering; its 12 nodes match that list
 * kind for kind, which lerp relies on.
 */
private val pathBufferFlat: List<PathNode> = listOf(
    PathNode.MoveTo(43f, 53f),
    PathNode.CurveTo(45f, 53f, 47f, 53f, 50f, 53f),
    PathNode.CurveTo(50f, 56f, 50f, 58f, 50f, 61f),
    PathNode.CurveTo(47f, 61f, 45f, 61f, 43f, 61f),
    PathNode.CurveTo(37f, 61f, 36f, 53f, 43f, 53f),
    PathNode.Close,
    PathNode.MoveTo(50f, 53f),
    PathNode.CurveTo(52f, 53f, 54f, 53f, 56f, 53f),
    PathNode.CurveTo(64f, 53f, 63f, 61f, 57f, 61f),
    PathNode.CurveTo(54f, 61f, 52f, 61f, 50f, 61f),
    PathNode.CurveTo(50f, 58f, 50f, 56f, 50f, 53f),
    PathNode.Close,
)

/**
 * Blends two nodes of the same kind coordinate by coordinate: frac 0 gives a and 1 gives b. For
 * example, MoveTo(43, 42) to MoveTo(43, 53) at 0.5 gives MoveTo(43, 47.5).
 */
private fun lerp(a: PathNode, b: PathNode, frac: Float): PathNode {
    fun lerp(a: Float, b: Float): Float {
        return (1 - frac) * a + frac * b
    }
    return if (a is PathNode.MoveTo) {
        // require throws IllegalArgumentException when the paired node is of another kind, so
        // mismatched lists fail at the first index that differs.
        require(b is PathNode.MoveTo)
        PathNode.MoveTo(lerp(a.x, b.x), lerp(a.y, b.y))
    } else if (a is PathNode.LineTo) {
        require(b is PathNode.LineTo)
        PathNode.LineTo(lerp(a.x, b.x), lerp(a.y, b.y))
    } else if (a is PathNode.CurveTo) {
        require(b is PathNode.CurveTo)
        PathNode.CurveTo(
            lerp(a.x1, b.x1),
            lerp(a.y1, b.y1),
            lerp(a.x2, b.x2),
            lerp(a.y2, b.y2),
            lerp(a.x3, b.x3),
            lerp(a.y3, b.y3),
        )
    } else if (a == PathNode.Close) {
        PathNode.Close
    } else {
        // Node kinds other than these four are not interpolated and end here.
        throw Exception()
    }
}


@Composable
fun BufferButton(modifier: Modifier) {
    // The vector's black fill is recolored by this tint and drawn over the background inside the
    // clipped circle.
    Icon(
        bufferPainter(),
        "Playback Button",
        modifier = modifier
            .clip(CircleShape)
            .background(colorResource(R.color.bg_ic_buffering)),
        tint = colorResource(R.color.splash_bg)
    )
}

@Composable
private fun bufferPainter(): Painter {
    return rememberVectorPainter(
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 100f,
        viewportHeight = 100f,
        name = "Playback button",
        tintColor = Color.Unspecified,
        tintBlendMode = BlendMode.SrcIn,
        autoMirror = false,
    ) { _, _ ->
        val time by rememberInfiniteTransition(label = "bufferPulse").animateFloat(
            initialValue = 0f,
            targetValue = 2f, // an even number of steps: the cycle ends on the shape it starts with
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 2000, easing = LinearEasing),
                repeatMode = RepeatMode.Restart
            ), label = "bufferPulse"
        )
        // Morph between the two shapes, switching direction on every whole step
        val t = time % 1
        // Example: at time 1.25, toInt gives 1 (odd), so the flat shape is a quarter of the way
        // back toward the rounder one. At time 0.25 the rounder shape is a quarter of the way
        // toward flat.
        val path = if (time.toInt() % 2 == 0) {
                pathBuffering.mapIndexed { idx, node ->
                    lerp(node, pathBufferFlat[idx], t)
                }
            } else {
                pathBufferFlat.mapIndexed { idx, node ->
                    lerp(node, pathBuffering[idx], t)
                }
            }

        // Black only marks the filled area; the Icon's tint replaces it when drawn.
        Path(
            fill = SolidColor(Color.Black),
            strokeLineWidth = 0.0f,
            pathData = path,
        )
    }
}
