/*
 * Draws the full-screen player from PlayerViewModel.State and sends every user input back as a
 * PlayerViewModel.Action. The state's event is consumed by an effect that navigates and then
 * acknowledges it. Several controls appear only under conditions taken from the state: the
 * favorite heart, the cast button, the seek bar and either the sleep countdown or the sleep
 * choices.
 */
package de.obvolor.radioapplication.ui.screens.player

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.mediarouter.app.MediaRouteButton
import coil.compose.AsyncImage
import com.google.android.gms.cast.framework.CastButtonFactory
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.ButtonClose
import de.obvolor.radioapplication.ui.components.IconFavorite
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl

/** The player: cover, title, seek bar (seekable media), back/forward, play/pause, sleep timer, favorite heart (streams) and the cast button. */
@Composable
fun PlayerScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    action: (PlayerViewModel.Action) -> Unit,
    state: PlayerViewModel.State,
    isCastAvailable: Boolean,
) {
    // Restarts whenever the event changes. None returns early without acknowledging anything. Any
    // other event navigates first and then sends OnEventFired, so the state goes back to None and
    // the same event can be recognised again.
    LaunchedEffect(state.event) {
        when (state.event) {
            PlayerViewModel.Event.None -> return@LaunchedEffect
            PlayerViewModel.Event.NavigateBack -> navigate(RadioNavigationImpl.Destination.ToBack())
        }
        action(PlayerViewModel.Action.OnEventFired)
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            ButtonClose { action(PlayerViewModel.Action.OnBackPressed) }
            // The heart is shown only when the state says favorites are available for this media.
            if (state.isFavoritesEnabled) IconFavorite(
                modifier = Modifier.size(48.dp),
                onClick = { action(PlayerViewModel.Action.OnFavoritesPressed) },
                isFavorite = state.isFavorite
            )
            if (isCastAvailable) AndroidView(
                factory = { context -> MediaRouteButton(context).also { CastButtonFactory.setUpMediaRouteButton(context, it) } },
                modifier = Modifier.size(48.dp)
            )
        }
        AsyncImage(
            model = state.image,
            contentDescription = state.title,
            fallback = painterResource(R.drawable.fallback_2x1),
            modifier = Modifier.fillMaxWidth().aspectRatio(1f).clip(RoundedCornerShape(16.dp))
        )
        Text(state.title.orEmpty(), style = MaterialTheme.typography.titleLarge)
        state.subtitle?.let { Text(it, style = MaterialTheme.typography.bodyMedium) }
        // The seek bar is hidden when the duration is 1 or less. Each drag value is sent as
        // OnSeek, truncated to a Long.
        if (state.duration > 1) Slider(
            value = state.position.toFloat(),
            onValueChange = { action(PlayerViewModel.Action.OnSeek(it.toLong())) },
            valueRange = 0f..state.duration.toFloat()
        )
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { action(PlayerViewModel.Action.OnMinusPressed) }) { Text(stringResource(R.string.player_minus)) }
            TextButton(onClick = { action(PlayerViewModel.Action.OnPlaybackPressed) }) {
                Text(stringResource(if (state.isPlaying) R.string.player_pause else R.string.player_play))
            }
            TextButton(onClick = { action(PlayerViewModel.Action.OnPlusPressed) }) { Text(stringResource(R.string.player_plus)) }
        }
        if (state.isSleepActive) TextButton(onClick = { action(PlayerViewModel.Action.OnSleepCancelPressed) }) {
            // Treats the countdown as milliseconds. For example, 754_000 shows 12 minutes and 34
            // seconds, because 754_000 / 60_000 is 12 and 754_000 / 1000 % 60 is 34.
            Text(stringResource(R.string.player_sleep_active, state.sleepCountdown / 60_000, state.sleepCountdown / 1000 % 60))
        } else Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            SLEEP_MINUTES.forEach { minutes ->
                TextButton(onClick = { action(PlayerViewModel.Action.OnSleepTimeSelected(minutes * 60_000L)) }) {
                    Text(stringResource(R.string.player_sleep, minutes))
                }
            }
        }
    }
}

/**
 * Sleep timer choices in minutes, shown as one button each when no timer is running.
 */
private val SLEEP_MINUTES = listOf(15, 30, 60)
