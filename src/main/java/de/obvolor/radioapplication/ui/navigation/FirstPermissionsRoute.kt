/*
 * Shows the consent destination. It emits a white full-screen box and sets up a Koin scope, linked
 * to the activity scope, that lives as long as the route stays in composition. It resolves
 * UsercentricsViewModel from that scope and passes UsercentricsScreen a completion callback, the
 * collected state and the action. Completion always navigates with Destination.ToNext.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsScreen
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsViewModel
import de.obvolor.radioapplication.utils.disposeScope

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class FirstPermissionsRoute(private val navigate: (RadioNavigationImpl.Destination) -> Unit) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // White full-screen background drawn behind the screen
        Box(Modifier.fillMaxSize().background(Color.White))

        // Screen scope linked to the activity scope
        val scope = getKoin().getOrCreateScope("usercentrics", named("usercentricsScope"))
        // This must happen before koinViewModel below, so that the view model's dependencies can
        // come from the activity scope. A host that is not a RadioActivity makes the cast throw.
        scope.linkTo((LocalContext.current as RadioActivity).scope)

        // Key Unit: set up once on entry, and disposed through disposeScope only when the route
        // leaves composition.
        DisposableEffect(Unit, disposeScope(scope))

        val viewModel: UsercentricsViewModel =
            koinViewModel<UsercentricsViewModel>(scope = scope)
        // State is collected only while the lifecycle is at least STARTED. The delegate makes each
        // read return the current value.
        val uiState by viewModel.state.collectAsStateWithLifecycle()
        // Remembering keeps one lambda instance across recompositions and rebuilds it only when
        // navigate changes.
        val onComplete = remember(navigate) { { navigate(RadioNavigationImpl.Destination.ToNext)} }
        UsercentricsScreen(onComplete, uiState, viewModel.action)
    }
}
