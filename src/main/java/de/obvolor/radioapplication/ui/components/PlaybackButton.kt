package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
    if (state == Player.STATE_BUFFERING) {
        BufferButton(modifier)
        return
    }
    val word = stringResource(
        when {
            !selected -> R.string.player_play
            enabled -> R.string.player_pause
            else -> R.string.player_stop
        }
    )
    IconButton(onClick = onClick, modifier = modifier.clip(CircleShape).background(colorPrimary)) {
        // the icon is a stand-in shape: its word under it says what the button does
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(
                painter = painterResource(
                    when {
                        !selected -> R.drawable.ic_play
                        enabled -> R.drawable.ic_pause
                        else -> R.drawable.ic_stop
                    }
                ),
                contentDescription = word,
                modifier = Modifier.size(18.dp),
                tint = colorOnPrimary
            )
            Text(word, color = colorOnPrimary, fontSize = 8.sp, maxLines = 1)
        }
    }
}
