/*
 * Draws the advertisement page and turns the ViewModel's one-shot events into navigation or a
 * browser launch. Each event is handled in a LaunchedEffect keyed on it, then acknowledged with
 * OnEventFired so the state returns to None. While no page is loaded, only the close button is
 * drawn over the background.
 */
package de.obvolor.radioapplication.ui.screens.advertisement

import android.content.Intent
import android.net.Uri
import android.util.Patterns
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.obvolor.radioapplication.ui.components.ButtonClose
import de.obvolor.radioapplication.ui.components.TextTitle
import de.obvolor.radioapplication.ui.components.atoms.ButtonText
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.utils.withWebScheme

@Composable
fun AdvertisementScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    state: AdvertisementViewModel.State,
    action: (AdvertisementViewModel.Actions) -> Unit
) {
    val context = LocalContext.current

    // Acknowledging resets the event to None, which changes the key and reruns this effect. The
    // None branch returns early, so that rerun sends nothing and the cycle ends.
    LaunchedEffect(key1 = state.event) {
        when (val event = state.event) {
            AdvertisementViewModel.Event.None -> return@LaunchedEffect
            AdvertisementViewModel.Event.NavigateToNext -> navigate(RadioNavigationImpl.Destination.ToNext)
            is AdvertisementViewModel.Event.OpenExternalLink -> if (Patterns.WEB_URL.matcher(event.url).matches()) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(withWebScheme(event.url))))
                navigate(RadioNavigationImpl.Destination.ToNext)
            }
        }
        action(AdvertisementViewModel.Actions.OnEventFired)
    }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        // The page stays null until the ViewModel's load succeeds; a failed load emits
        // NavigateToNext instead.
        state.page?.let { page ->
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 16.dp, vertical = 48.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // An imageRatio of SQUARED in any letter case gives 1:1, and any other value or
                // none gives 16:9. On a 360 dp screen the column is 328 dp wide after padding, so
                // the image is 328 dp or 184.5 dp tall.
                AsyncImage(
                    model = page.image,
                    contentDescription = page.title,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(if (state.isImageSquare) 1f else 16f / 9f)
                )
                TextTitle(modifier = Modifier.padding(top = 24.dp, bottom = 8.dp), text = page.title)
                page.subtitle?.let {
                    Text(
                        text = it,
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodyLarge,
                        textAlign = TextAlign.Center
                    )
                }
                // Hidden when the page has no button url, because the ViewModel ignores presses
                // then; a missing button text shows as empty.
                ButtonText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp),
                    visible = page.buttonUrl != null,
                    onClick = { action(AdvertisementViewModel.Actions.OnButtonPressed) },
                    text = page.buttonText.orEmpty()
                )
            }
        }

        // Drawn after the content, so it sits on top at the top end and is there even while the
        // page is still loading.
        ButtonClose(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 8.dp),
            onClick = { action(AdvertisementViewModel.Actions.OnClosePressed) }
        )
    }
}
