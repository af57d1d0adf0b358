/*
 * Shows a small status icon beside a media entry: a lock when the entry is protected and is either
 * unselected or not playing, or a looping equalizer when it is selected and either unprotected or
 * playing. Two flags derived from the inputs drive two AnimatedVisibility blocks. Both blocks
 * share one enter and one exit transition, which are chosen on each recomposition from whether any
 * icon should show.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.theme.LocalSettings

import kotlinx.coroutines.delay

/**
 * Starts selected, drops the selection after one second and restores it a second later. With
 * isPlaying true and isProtected false, this switches between the equalizer and no icon, so both
 * transitions run.
 */
@Preview
@Composable
private fun Preview() {
    var isSelected by remember {
        mutableStateOf(true)
    }

    MediaInfoIcon(
        isPlaying = true,
        isSelected = isSelected,
        isProtected = false
    )

    LaunchedEffect(Unit) {
        delay(1000)
        isSelected = false
        delay(1000)
        isSelected = true
    }
}

@Composable
fun MediaInfoIcon(
    isPlaying: Boolean = false,
    isSelected: Boolean = false,
    isProtected: Boolean = true
) {
    // Lock flag. It is never true together with isEqualizer: both need the entry to be protected
    // and selected, and then one needs it playing while the other needs it not playing.
    val isMediaInfo = remember(isSelected, isProtected, isPlaying) {
        (isProtected && (!isSelected || !isPlaying))
    }
    // Both flags are false only for an unprotected, unselected entry.
    val isEqualizer = remember(isSelected, isProtected, isPlaying) {
        (isSelected && (!isProtected || isPlaying))
    }
    // When some icon is showing, it widens over 300 ms while its fade starts 200 ms later, so the
    // space opens before the icon appears.
    val enterAnimation =
        if (isMediaInfo || isEqualizer) {
            expandHorizontally(
                animationSpec = tween(durationMillis = 300, delayMillis = 0, easing = LinearOutSlowInEasing),
            ) + fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(durationMillis = 300, delayMillis = 200, easing = LinearOutSlowInEasing)
            )
        }
        else {
            fadeIn(
                initialAlpha = 0f,
                animationSpec = tween(durationMillis = 300, delayMillis = 0)
            )
        }
    // ExitTransition.None makes the outgoing icon vanish at once when the other one takes its
    // place; only when no icon remains does it fade and shrink.
    val exitAnimation =
        if (isMediaInfo || isEqualizer) {
            ExitTransition.None
        }
        else {
            fadeOut(
                targetAlpha = 0f,
                animationSpec = tween(durationMillis = 300, delayMillis = 0, easing = LinearOutSlowInEasing)
            ) + shrinkHorizontally(
                animationSpec = tween(durationMillis = 300, delayMillis = 0, easing = LinearOutSlowInEasing)
            )
        }

    AnimatedVisibility(
        visible = isMediaInfo,
        enter = enterAnimation,
        exit = exitAnimation
    ) {
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // A zero-alpha element, 8 dp wide, that sets the Box's height; the lock is centred
            // within it.
            TextTitleMedia(modifier = Modifier
                .width(8.dp)
                .alpha(0f), "i")
            // The tint is the primary color only when the entry is protected, selected and not
            // playing; a protected, unselected entry gets the flavor title color.
            Icon(
                painter = painterResource(id = R.drawable.ic_lock),
                contentDescription = "Close",
                modifier = Modifier
                    .size(18.dp)
                    .align(Alignment.Center),
                tint = if (isProtected && isSelected && !isPlaying) {
                    MaterialTheme.colorScheme.primary
                }
                else {
                    LocalSettings.current.flavorColors.title
                }
            )
        }
    }
    AnimatedVisibility(
        visible = isEqualizer,
        enter = enterAnimation,
        exit = exitAnimation
    ) {
        // The state is created along with the content, so on entry it already holds the primary
        // color. When isEqualizer turns false, it jumps to the title color after a 300 ms delay,
        // with zero duration.
        val equalizerColor by animateColorAsState(targetValue =
            if (isEqualizer) {
                MaterialTheme.colorScheme.primary
            }
            else {
                LocalSettings.current.flavorColors.title
            },
            animationSpec = tween(
                durationMillis = if (isEqualizer) 300 else 0,
                delayMillis = 300,
                easing = LinearOutSlowInEasing
            ), label = "equalizerColor"
        )

        Box(
            modifier = Modifier.padding(end = 4.dp),
            contentAlignment = Alignment.TopStart
        ) {
            TextTitleMedia(modifier = Modifier
                .width(8.dp)
                .alpha(0f), "i"
            )

            val composition by rememberLottieComposition(
                LottieCompositionSpec.RawRes(R.raw.equalizer_playing)
            )
            // The keyPath "**" matches every layer, so the whole animation takes the current
            // equalizerColor.
            val dynamicPropertiesEqualizer = rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(property = LottieProperty.COLOR, value = equalizerColor.toArgb(), keyPath = arrayOf("**"))
            )
            // Loops without end while the equalizer is shown.
            LottieAnimation(
                modifier = Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                composition = composition,
                iterations = LottieConstants.IterateForever,
                dynamicProperties = dynamicPropertiesEqualizer
            )
        }
    }
}
