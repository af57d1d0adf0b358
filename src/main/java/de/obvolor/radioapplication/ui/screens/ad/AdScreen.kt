/*
 * Shows an ad in a centred, focusable popup that closes on back press or on a tap outside, and
 * both of these call onDismiss. The content is a video player, an image view or both, depending on
 * which state fields are non-null.
 */
package de.obvolor.radioapplication.ui.screens.ad

import android.view.LayoutInflater

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties

import androidx.media3.ui.PlayerView

import de.obvolor.radioapplication.R

@Composable
fun AdPopup(
    state: AdsViewModel.State,
    onDismiss: () -> Unit
) {

    Popup(
        alignment = Alignment.Center,
        onDismissRequest = onDismiss,
        properties = PopupProperties(
            focusable = true,
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            excludeFromSystemGesture = true
        )
    ) {
        // Clipping comes first so that the rounded corners apply to whatever the ad shows. The box
        // takes 80% of the popup's available width.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .wrapContentHeight()
                .fillMaxWidth(0.8f)
        ) {

            if (state.player != null)
                // The player view is inflated from an XML layout, and the update block reattaches
                // state.player on each recomposition. The 16:9 ratio derives height from width, so
                // a view 320dp wide is 180dp tall.
                AndroidView(
                    factory = { context ->
                        LayoutInflater.from(context).inflate(R.layout.player_view, null, false)
                            .findViewById<PlayerView>(R.id.player_view)!!
                    },
                    modifier = Modifier
                        .wrapContentWidth()
                        .aspectRatio(ratio = 16f / 9),
                    update = {
                        it.player = state.player
                    }
                )

            if (state.image != null)
                // Both views sit in the same Box, so when a player and an image are both present
                // they overlap at the top-start corner. The factory runs once and returns the view
                // held in state.image.
                AndroidView(
                    factory = {
                        state.image
                    },
                    modifier = Modifier.wrapContentSize()
                )

        }
    }
}
