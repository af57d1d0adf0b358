/*
 * Fades the logo in over 1200 ms, three times as long as the button transitions, by animating its
 * alpha Animatable to 1f.
 */
package de.obvolor.radioapplication.ui.screens.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class SplashLogoFadeIn(
    private val logoAlpha: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> AnimationResult<Float, AnimationVector1D> {
    /**
     * The returned AnimationResult reports how the run ended, so a caller can start later steps
     * once this suspend returns.
     */
    override suspend fun invoke(scope: CoroutineScope) = logoAlpha.animateTo(
        targetValue = 1f,
        animationSpec = tween(
            durationMillis = 1200,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
}
