/*
 * Shows a compact player row with artwork, a playback button, a title and subtitle, and an
 * optional favourite icon, all drawn from one MiniPlayerState. User taps go upward through action
 * as MiniPlayerViewModel.Action values, and the row keeps no state of its own beyond a remembered
 * interaction source. Events carried in the state become navigate calls, after which OnEventFired
 * is reported back. Title, subtitle and favourite-icon changes animate with short staggered fades
 * and slides.
 */
package de.obvolor.radioapplication.ui.screens.miniplayer

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.fadeIn
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.IconFavorite
import de.obvolor.radioapplication.ui.components.PlaybackButton
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl

@Composable
fun MiniPlayerScreen(
    modifier : Modifier = Modifier,
    state : MiniPlayerViewModel.MiniPlayerState,
    action : (MiniPlayerViewModel.Action) -> Unit,
    navigate : (RadioNavigationImpl.Destination) -> Unit,
) {

    val event = state.event
    // The effect relaunches only when event differs from the previous value, so an equal event
    // arriving twice in a row does not navigate a second time.
    LaunchedEffect(event) {
        when (event) {
            // Returning here skips the OnEventFired report below, so it is sent only after an
            // actual navigation.
            MiniPlayerViewModel.Event.None -> {
                // Do nothing
                return@LaunchedEffect
            }

            is MiniPlayerViewModel.Event.ShowLoginWall -> {
                navigate(RadioNavigationImpl.Destination.ToLoginWall(event.uid))
            }

            MiniPlayerViewModel.Event.OpenPlayer -> {
                navigate(RadioNavigationImpl.Destination.ToPlayer)
            }
        }
        // Runs after either navigation branch and tells the state holder that the event has been
        // handled.
        action(MiniPlayerViewModel.Action.OnEventFired)
    }

    // Remembered so the same source, and its ripple state, survive recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // The ripple is tinted with onSurface.
    val indication = @Suppress("DEPRECATION_ERROR") rememberRipple(
        color = MaterialTheme.colorScheme.onSurface
    )

    // Theme colors are read here in composable scope and then handed to PlaybackButton as plain
    // values.
    val colorPrimary = MaterialTheme.colorScheme.primary
    val colorOnPrimary = MaterialTheme.colorScheme.onPrimary

    // The whole row is the click target for opening the player, and the inner buttons report their
    // own actions.
    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = indication
            ) {
                action(MiniPlayerViewModel.Action.OnMiniPlayerPressed)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.Top) {
        // state.image serves as the request data and as both cache keys, so equal image values
        // reuse cached results. Coil shows the fallback drawable when that data is null.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(state.image)
                .scale(Scale.FIT)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .diskCacheKey(state.image)
                .memoryCacheKey(state.image)
                .crossfade(true)
                .build(),
            contentDescription = "Advertisement image",
            modifier = Modifier
                .size(56.dp)
                .clip(RoundedCornerShape(6.dp))
                .align(Alignment.CenterVertically),
            fallback = painterResource(id = R.drawable.fallback_2x1),
            contentScale = ContentScale.FillWidth
        )
        // enabled follows isSeekable and selected follows isPlaying.
        PlaybackButton(state = state.playbackState,
            enabled = state.isSeekable,
            selected = state.isPlaying,
            modifier = Modifier
                .padding(start = 16.dp)
                .size(48.dp)
                .align(Alignment.CenterVertically),
            colorPrimary = colorPrimary,
            colorOnPrimary = colorOnPrimary) {
            action(MiniPlayerViewModel.Action.OnPlaybackPressed)
        }

        // weight(1f) gives the text column all width left between the playback button and the
        // favourite icon.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start) {
            // The new title fades in over 200 ms after a 100 ms delay, and the outgoing title gets
            // no exit animation.
            AnimatedContent(
                targetState = state.title,
                transitionSpec = {
                    fadeIn(
                        animationSpec = tween(
                            200,
                            delayMillis = 200 / 2
                        )
                    ) togetherWith ExitTransition.None
                },
                label = "Title"
            ) { title ->
                if (title != null) {
                    // A null title still renders a single space, which keeps the line height
                    // fixed.
                    Text(text = title, style = MaterialTheme.typography.titleSmall)
                } else {
                    // To make sure some space is reserved independent of animation
                    Text(text = " ", style = MaterialTheme.typography.titleSmall)
                }
            }

            // The 150 ms delay (200 * 3 / 4) starts the subtitle fade 50 ms after the title's, so
            // it ends at 350 ms against the title's 300 ms.
            AnimatedContent(
                targetState = state.subtitle,
                transitionSpec = {
                    fadeIn(
                        animationSpec = tween(
                            200,
                            delayMillis = 200 * 3 / 4
                        )
                    ) togetherWith ExitTransition.None
                },
                label = "Subtitle"
            ) { subtitle ->
                if (subtitle != null) {
                    // Same single-space placeholder as the title, here in bodySmall height.
                    Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
                } else {
                    // To make sure some space is reserved independent of animation
                    Text(text = " ", style = MaterialTheme.typography.bodySmall)
                }
            }
        }

        // On show, the slot grows leftward from the end edge over 200 ms. On hide, the shrink
        // waits 50 ms, so the icon's own slide-out is already under way when the space starts to
        // collapse.
        AnimatedVisibility(
            visible = state.isFavoritesEnabled,
            modifier = Modifier.align(Alignment.CenterVertically),
            enter = expandHorizontally(animationSpec = tween(200), expandFrom = Alignment.End),
            exit = shrinkHorizontally(animationSpec = tween(200, delayMillis = 50), shrinkTowards = Alignment.End)
        ) {
            // The icon slides in from one full width to the right with a 50 ms delay (200 / 4),
            // after the slot has begun expanding. It slides out the same way over 200 ms with no
            // delay.
            IconFavorite(modifier = Modifier
                .padding(start = 16.dp)
                .animateEnterExit(
                    enter = slideInHorizontally(animationSpec = tween(200, delayMillis = 200 / 4), initialOffsetX = { it }),
                    exit = slideOutHorizontally(animationSpec = tween(200), targetOffsetX = { it }),
                    label = "Icon Favorite"
                )
                .size(24.dp)
                .align(Alignment.CenterVertically),
                onClick = {
                    action(MiniPlayerViewModel.Action.OnFavoritesPressed)
                },
                isFavorite = state.isFavorite)
        }

    }
}
