/*
 * Slides the retry button into place by animating its vertical offset to 0f over 400 ms, mirroring
 * the buffer button slide-in.
 */
package de.obvolor.radioapplication.ui.screens.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

internal class SplashRetryButtonSlideInOnFetchError(
    private val retryTranslationY: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> AnimationResult<Float, AnimationVector1D> {
    /**
     * For example, a starting offset of 100f eases down to 0f, covering most of the distance early
     * because of LinearOutSlowInEasing.
     */
    override suspend fun invoke(scope: CoroutineScope) = retryTranslationY.animateTo(
        targetValue = 0f,
        animationSpec = tween(
            durationMillis = 400,
            delayMillis = 0,
            easing = LinearOutSlowInEasing
        )
    )
}
