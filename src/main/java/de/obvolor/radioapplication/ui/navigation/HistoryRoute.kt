/*
 * Shows the history destination. It gets or creates the history Koin scope, links it to the
 * activity's scope and binds its disposal to the route leaving composition. It resolves
 * HistoryViewModel from that scope and renders HistoryScreen with the collected state, the action
 * and navigate.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.screens.history.HistoryScreen
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel
import de.obvolor.radioapplication.utils.disposeScope

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class HistoryRoute(
    private val navigate: (RadioNavigationImpl.Destination) -> Unit
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Screen scope linked to the activity scope
        val scope = getKoin().getOrCreateScope("history", named("historyScope"))
        scope.linkTo((LocalContext.current as RadioActivity).scope)

        DisposableEffect(Unit, disposeScope(scope))
        // The view model is resolved from the screen scope, which is already linked to the
        // activity scope.
        val viewModel: HistoryViewModel =
            koinViewModel<HistoryViewModel>(scope = scope)
        // State is collected only while the lifecycle is at least STARTED, and each read of
        // uiState yields the latest value.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        HistoryScreen(uiState, viewModel.action, navigate)
    }

}
