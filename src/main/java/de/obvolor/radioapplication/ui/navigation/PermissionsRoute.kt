/*
 * Hosts UsercentricsScreen under a Koin scope with id "usercentrics", linked to the
 * RadioActivity's scope and disposed when the route leaves composition. UsercentricsViewModel
 * supplies the screen's state and action. The only navigation the screen gets is a close callback
 * that sends Destination.ToBack() through navigate.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl.Destination
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsScreen
import de.obvolor.radioapplication.ui.screens.usercentrics.UsercentricsViewModel
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class PermissionsRoute(
    private val navigate: (Destination) -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val scope = getKoin().getOrCreateScope(
            scopeId = "usercentrics",
            qualifier = named("usercentricsScope"),
        )
        // The feature scope falls back to the activity's scope
        val activity = LocalContext.current as RadioActivity
        // The activity is only read here to reach its scope for linking.
        scope.linkTo(activity.scope)
        // The effect is keyed on Unit, so it starts once per entry into composition, and
        // disposeScope provides its cleanup.
        DisposableEffect(Unit, disposeScope(scope))
        with(koinViewModel<UsercentricsViewModel>(scope = scope)) {
            // remember(navigate) keeps the same onClose lambda across recompositions while
            // navigate is unchanged, and each call still builds a fresh Destination.ToBack().
            UsercentricsScreen(
                onClose = remember(navigate) {
                    { navigate(Destination.ToBack()) }
                },
                state = state.collectAsStateWithLifecycle().value,
                action = action,
            )
        }
    }
}
