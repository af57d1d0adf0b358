/*
 * Composes the podcast destination: a Koin scope linked to the activity scope supplies a
 * PodcastViewModel built with the id from the navigation arguments, and its collected UI state
 * drives PodcastScreen.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.screens.podcast.PodcastScreen
import de.obvolor.radioapplication.ui.screens.podcast.PodcastViewModel
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

internal class PodcastRoute(
    private val navigate: (RadioNavigationImpl.Destination) -> Unit
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Scope of this screen, linked to the activity scope and closed when the screen leaves composition
        val scope = getKoin().getOrCreateScope("podcast", named("podcastScope")).apply {
            linkTo((LocalContext.current as RadioActivity).scope)
        }
        DisposableEffect(Unit, disposeScope(scope))
        val viewModel = koinViewModel<PodcastViewModel>(
            scope = scope,
            parameters = { parametersOf(navBackStackEntry.arguments!!.getString(RadioNavigationImpl.ARG_ID, "")) }
        )
        // Collected only while the lifecycle is at least started.
        val state = viewModel.uiState.collectAsStateWithLifecycle()
        PodcastScreen(navigate, state.value, viewModel.action)
    }
}
