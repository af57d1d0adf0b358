/*
 * Draws one history entry from a list, state and action fixed at construction: cover, title,
 * one-line headline and a media icon, followed by a divider. Calling the instance with an index
 * renders that item, and the row's click handler is built by HistoryRowClick from the action and
 * the element.
 */
package de.obvolor.radioapplication.ui.screens.history

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.obvolor.domain.model.PlayerElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.MediaInfoIcon
import de.obvolor.radioapplication.ui.components.TextTitleMedia
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel.Action
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel.State

/** A row of the history list: the media's cover, title and headline; a tap plays it. */
internal class HistoryRow(
    private val items: List<PlayerElement>,
    private val action: (Action) -> Unit,
    private val state: State
) {

    /**
     * The index must lie in 0 until items.size, or items[index] throws IndexOutOfBoundsException.
     */
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        val element = items[index]
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = HistoryRowClick(action, element))
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The square image comes first and the rectangular one is the fallback. When both are
            // null the fallback drawable is drawn, clipped like the image to 56 dp with rounded
            // corners.
            AsyncImage(
                model = element.imageSquare ?: element.imageRectangle,
                contentDescription = element.title,
                modifier = Modifier
                    .size(56.dp)
                    .clip(RoundedCornerShape(6.dp)),
                fallback = painterResource(id = R.drawable.fallback_2x1),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            ) {
                TextTitleMedia(text = element.title)
                Text(text = element.headline, style = MaterialTheme.typography.bodySmall, maxLines = 1)
            }
            // Unlike the favorites rows, protection here depends only on the element needing login
            // while login is on and the user is logged out; there is no position limit. Selection
            // compares against the player's current media id.
            MediaInfoIcon(
                isPlaying = state.isPlaying,
                isSelected = element.uid == state.mediaInPlayerId,
                isProtected = state.isLoginEnabled && !state.isUserLogged && element.isRequiredLogin
            )
        }
        // The divider is part of each row, so the last item also ends with one.
        HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.bg_separator))
    }
}
