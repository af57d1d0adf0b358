/*
 * Turns one hex color into a palette: the base color re-encoded as hex plus three tints made by
 * mixing it with white. Weights 0.80, 0.16 and 0.02 make shade500 nearly white and shade200
 * closest to the base.
 */
package com.usercentrics.sdk.ui.color

import kotlin.math.floor

internal class MainColorsMachine : ColorsMachine {
    private val white = Color(255, 255, 255)

    override fun generateShadedColor(baseHexColor: String): UCShadedColor {
        val color = Color.fromHex(baseHexColor)
        return UCShadedColor(
            base = color.toHex(),
            shade200 = shadedColorBy(color, 0.80),
            shade400 = shadedColorBy(color, 0.16),
            shade500 = shadedColorBy(color, 0.02),
        )
    }

    // Mixes the base color with white, percentage being the weight of the base color
    private fun shadedColorBy(baseColor: Color, percentage: Double): String {
        // This works out so that w1 equals percentage and w2 is the white share, e.g. 0.16 gives w
        // = -0.68, w1 = 0.16, w2 = 0.84.
        val w = percentage * 2 - 1
        val w1 = (w + 1) / 2
        val w2 = 1 - w1

        // floor truncates each channel, e.g. red 100 at 0.80 gives floor(80 + 51) = 131.
        val r = floor(baseColor.red.toDouble() * w1 + white.red.toDouble() * w2)
        val b = floor(baseColor.blue.toDouble() * w1 + white.blue.toDouble() * w2)
        val g = floor(baseColor.green.toDouble() * w1 + white.green.toDouble() * w2)

        return Color(r.toInt(), g.toInt(), b.toInt()).toHex()
    }
}
