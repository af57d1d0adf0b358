package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.media3.common.Player
import de.obvolor.radioapplication.R

/**
 * The round playback button: the buffer animation while [state] is buffering, else play, or while [selected]
 * (playing) pause for seekable media ([enabled]) and stop for a live stream.
 */
@Composable
fun PlaybackButton(
    state: Int,
    enabled: Boolean,
    selected: Boolean,
    modifier: Modifier,
    colorPrimary: Color,
    colorOnPrimary: Color,
    onClick: () -> Unit,
) {
    // While buffering, the buffer animation replaces the button and onClick is not passed on, so
    // taps do nothing until buffering ends.
    if (state == Player.STATE_BUFFERING) {
        BufferButton(modifier)
        return
    }
    // The order matters. When not selected it always shows play, whatever enabled is. Enabled only
    // decides between pause and stop once selected.
    val (icon, word) = when {
        !selected -> R.drawable.ic_play to R.string.player_play
        enabled -> R.drawable.ic_pause to R.string.player_pause
        else -> R.drawable.ic_stop to R.string.player_stop
    }
    IconButton(onClick = onClick, modifier = modifier.clip(CircleShape).background(colorPrimary)) {
        IconWithWord(painterResource(icon), stringResource(word), tint = colorOnPrimary)
    }
}
