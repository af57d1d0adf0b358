/*
 * Shows the favorites destination. It gets a Koin scope for the screen and links it to the host
 * activity's scope. It ties that scope to the route's time in composition and resolves
 * FavoritesViewModel from it. It then passes the collected state, the view model's action and the
 * navigate callback to FavoritesScreen.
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
import de.obvolor.radioapplication.ui.screens.favorites.FavoritesScreen
import de.obvolor.radioapplication.ui.screens.favorites.FavoritesViewModel
import de.obvolor.radioapplication.utils.disposeScope

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class FavoritesRoute(
    private val navigate: (RadioNavigationImpl.Destination) -> Unit
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Screen scope linked to the activity scope
        val scope = getKoin().getOrCreateScope("favorites", named("favoritesScope"))
        // Linking happens before the view model is resolved, so the activity scope's definitions
        // can be found. The cast throws if the host is not a RadioActivity.
        scope.linkTo((LocalContext.current as RadioActivity).scope)

        // With the key Unit, the effect returned by disposeScope runs once on entry, and its
        // dispose part runs only when the route leaves composition.
        DisposableEffect(Unit, disposeScope(scope))
        val viewModel: FavoritesViewModel =
            koinViewModel<FavoritesViewModel>(scope = scope)
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        FavoritesScreen(uiState, viewModel.action, navigate)
    }


}
