/*
 * Shows an article as a back bar with its title over a JavaScript-enabled WebView. Each resume
 * reports OnResume to the ViewModel. A back press goes through the NavigateBack event, which this
 * screen turns into Destination.ToBack and then acknowledges.
 */
package de.obvolor.radioapplication.ui.screens.article

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel.Actions
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel.Event
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel.State

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun ArticleScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    state: State,
    action: (Actions) -> Unit
) {
    // Fires on every return to the foreground, not only the first, so each resume enqueues another
    // page-tracking request.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        action(Actions.OnResume)
    }

    // Acknowledging resets the event to None and reruns this effect, where the None branch returns
    // before acknowledging again.
    LaunchedEffect(key1 = state.event) {
        when (state.event) {
            Event.NavigateBack -> navigate(RadioNavigationImpl.Destination.ToBack())
            Event.None -> return@LaunchedEffect
        }
        action(Actions.OnEventFired)
    }

    Column(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { action(Actions.OnBackPressed) }) {
                Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = null)
            }
            Text(
                text = state.title,
                style = MaterialTheme.typography.titleMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        HorizontalDivider()
        // The factory runs only when the view is first created, so the url is loaded once.
        // state.url is fixed in the ViewModel, and later recompositions leave the page and its
        // in-page navigation as they are.
        AndroidView(
            modifier = Modifier.fillMaxSize(),
            factory = { context ->
                WebView(context).apply {
                    // Page scripts run and may use DOM storage; the lint warning about enabling
                    // JavaScript is suppressed on the function.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    webViewClient = WebViewClient() // links open inside the page
                    loadUrl(state.url)
                }
            }
        )
    }
}
