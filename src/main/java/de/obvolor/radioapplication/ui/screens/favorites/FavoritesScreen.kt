/*
 * Renders the favorites state in a scaffold with a back bar and a list, and sets the status bar
 * colour. It reports resumes, taps and removals to the ViewModel. One-shot events in the state
 * become navigation to the login wall or back, each acknowledged with OnEventFired so the event
 * returns to None.
 */
package de.obvolor.radioapplication.ui.screens.favorites

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil.compose.AsyncImage
import de.obvolor.domain.BuildConfig
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.ButtonClose
import de.obvolor.radioapplication.ui.components.MediaInfoIcon
import de.obvolor.radioapplication.ui.components.TextTitleMedia
import de.obvolor.radioapplication.ui.components.TopBarCenter
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.screens.favorites.FavoritesViewModel.Action
import de.obvolor.radioapplication.ui.screens.favorites.FavoritesViewModel.Event
import de.obvolor.radioapplication.ui.screens.favorites.FavoritesViewModel.State
import de.obvolor.radioapplication.utils.SetSystemColors

/** The user's favorite radio streams: the one playing is marked, a tap plays it, the cross removes it. */
@Composable
fun FavoritesScreen(
    state: State, action: (Action) -> Unit,
    navigate: (RadioNavigationImpl.Destination) -> Unit
) {
    SetSystemColors(statusBarColor = MaterialTheme.colorScheme.primaryContainer)

    // Fires on every resume, so the ViewModel is told each time the screen returns to the
    // foreground.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        action(Action.OnResume)
    }

    // Acknowledging resets the event to None, which reruns this effect; the None branch returns
    // early, so nothing is sent twice. The login wall destination carries the uid of the item that
    // needs login.
    LaunchedEffect(key1 = state.event) {
        when (val event = state.event) {
            is Event.NavigateToLoginWall -> navigate(RadioNavigationImpl.Destination.ToLoginWall(event.uid))
            Event.NavigateBack -> navigate(RadioNavigationImpl.Destination.ToBack())
            Event.None -> return@LaunchedEffect
        }
        action(Action.OnEventFired)
    }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        topBar = {
            Column {
                TopBarCenter(title = state.title, navigationIcon = {
                    IconButton(onClick = { action(Action.OnBackPressed) }) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null)
                    }
                })
                HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.bg_separator))
            }
        },
        modifier = Modifier.fillMaxSize()
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Rows are keyed by uid, so the list must not hold two items with the same uid,
            // because Compose throws on duplicate keys. The index is kept for the position limit
            // below.
            itemsIndexed(state.items, key = { _, item -> item.uid }) { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { action(Action.OnMediaPressed(item)) }
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Prefers the square image and falls back to the rectangular one; when both
                    // are null the fallback drawable is shown.
                    AsyncImage(
                        model = item.imageSquare ?: item.imageRectangle,
                        contentDescription = item.title,
                        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(6.dp)),
                        fallback = painterResource(id = R.drawable.fallback_2x1),
                        contentScale = ContentScale.Crop
                    )
                    Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
                        TextTitleMedia(text = item.title)
                        Text(text = item.headline, style = MaterialTheme.typography.bodySmall, maxLines = 1)
                    }
                    // An item is protected only when login is on, the user is logged out, and it
                    // either needs login itself or sits at or past the position limit. With a
                    // limit of 3, indexes 0 to 2 stay open and the fourth item onward is protected
                    // even if it needs no login. The selected mark follows the player's media id,
                    // whether or not it is playing.
                    MediaInfoIcon(
                        isPlaying = state.isPlaying,
                        isSelected = item.uid == state.mediaInPlayerId,
                        isProtected = state.isLoginEnabled && !state.isUserLogged &&
                                (item.isRequiredLogin || index >= BuildConfig.FAVORITES_LIMIT)
                    )
                    // Removal is requested by uid alone, not with the whole item.
                    ButtonClose { action(Action.RemoveFromFavoritesPressed(item.uid)) }
                }
                // The divider sits inside each lazy item, so the last row also ends with one.
                HorizontalDivider(thickness = 1.dp, color = colorResource(id = R.color.bg_separator))
            }
        }
    }
}
