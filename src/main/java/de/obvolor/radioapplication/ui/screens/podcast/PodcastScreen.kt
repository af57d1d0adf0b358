/*
 * Draws a podcast page from the view model's state: a top bar with a back button and a scrolling
 * title, then a list in which each page element becomes an image, an episode row, a media or link
 * button, or a footer. Every click is turned into an Action for the view model. Navigation and
 * link opening happen here only when the state carries an event, after which the screen sends
 * OnEventFired so the view model resets the event to None. Each resume sends OnResume, which the
 * view model uses to log the page view again.
 */
package de.obvolor.radioapplication.ui.screens.podcast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import coil.compose.AsyncImage
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PodcastElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.MediaInfoIcon
import de.obvolor.radioapplication.ui.components.TextTitleMedia
import de.obvolor.radioapplication.ui.components.atoms.ButtonText
import de.obvolor.radioapplication.ui.components.atoms.MarqueeText
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.screens.podcast.PodcastViewModel.Action
import de.obvolor.radioapplication.ui.screens.podcast.PodcastViewModel.Event
import de.obvolor.radioapplication.ui.screens.podcast.PodcastViewModel.State
import de.obvolor.radioapplication.utils.SetSystemColors

@Composable
fun PodcastScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    state: State,
    action: (Action) -> Unit
) {
    SetSystemColors(statusBarColor = MaterialTheme.colorScheme.primaryContainer)
    // Read during composition because the uri handler comes from a composition local, and it is
    // then used inside the effect coroutine below.
    val uriHandler = LocalUriHandler.current

    // Fires on every resume, including the first one after the screen opens. The view model only
    // logs once the page title is known.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        action(Action.OnResume)
    }

    // Keyed on the event, so the block reruns only when the event changes. Two equal events in a
    // row would not rerun it, which is why each event is reset to None after it is handled.
    LaunchedEffect(key1 = state.event) {
        when (val event = state.event) {
            Event.NavigateBack -> navigate(RadioNavigationImpl.Destination.ToBack())
            is Event.NavigateToWebView -> navigate(RadioNavigationImpl.Destination.ToWebView(event.url, event.title))
            is Event.OpenExternalLink -> uriHandler.openUri(event.url)
            // None ends the block early without sending OnEventFired, so the reset itself does not
            // start another round.
            Event.None -> return@LaunchedEffect
        }
        // Reached only after a real event was handled. It clears the event, so the next state
        // carries None.
        action(Action.OnEventFired)
    }

    Scaffold(
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        topBar = {
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Back goes through the view model as an event rather than navigating
                    // directly, so all navigation passes through the event handling above.
                    IconButton(onClick = { action(Action.OnBackPressed) }) {
                        Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null)
                    }
                    // Shows an empty string while the page has not loaded. Weight 1 lets the title
                    // take the row's remaining width.
                    MarqueeText(
                        modifier = Modifier
                            .weight(1f)
                            .padding(end = 48.dp),
                        text = state.title ?: "",
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                }
                HorizontalDivider(thickness = 1.dp, color = MaterialTheme.colorScheme.outlineVariant)
            }
        },
        modifier = Modifier.fillMaxSize()
    ) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            // Items keep the page's order and mix podcast and page element types; any other
            // element type draws nothing. Episode rows and media buttons both send OnMediaPressed
            // with the media uid, while link buttons send the whole button so the view model can
            // read its link type.
            items(state.items) { item ->
                when (item) {
                    is PodcastElement.Image -> AsyncImage(
                        model = item.imageUrl,
                        contentDescription = state.title,
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(1f),
                        fallback = painterResource(id = R.drawable.fallback_2x1),
                        contentScale = ContentScale.Crop
                    )

                    is PodcastElement.Episode -> Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { action(Action.OnMediaPressed(item.uid)) }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // marks the episode in the player
                        MediaInfoIcon(
                            isPlaying = state.isPlaying,
                            isSelected = item.uid == state.mediaInPlayerId,
                            isProtected = false
                        )
                        // Weight 1 gives the text the width left after the playing icon, and the
                        // intro is cut to two lines.
                        Column(modifier = Modifier.weight(1f)) {
                            TextTitleMedia(text = item.headline)
                            Text(text = item.intro, style = MaterialTheme.typography.bodySmall, maxLines = 2)
                        }
                    }

                    is PageElement.ButtonLinkMedia -> ButtonText(
                        modifier = Modifier.padding(16.dp),
                        onClick = { action(Action.OnMediaPressed(item.uid)) },
                        text = item.title
                    )

                    is PageElement.ButtonLinkUrl -> ButtonText(
                        modifier = Modifier.padding(16.dp),
                        onClick = { action(Action.OnLinkPressed(item)) },
                        text = item.title
                    )

                    is PodcastElement.Footer -> Text(
                        text = item.text ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        style = MaterialTheme.typography.bodySmall,
                        textAlign = TextAlign.Center
                    )

                    else -> Unit
                }
            }
        }
    }
}
