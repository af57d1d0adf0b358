/*
 * Composes the settings destination from a Koin scope linked to the activity's scope, passing
 * SettingsScreen the route argument, the view model's collected states and its action handler.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.screens.settings.SettingsScreen
import de.obvolor.radioapplication.ui.screens.settings.SettingsViewModel
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class SettingsRoute(
    private val navigate: (RadioNavigationImpl.Destination) -> Unit
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Scope of this screen, linked to the activity scope and closed when the screen leaves composition
        val scope = getKoin().getOrCreateScope("settings", named("settingsScope")).apply {
            linkTo((LocalContext.current as RadioActivity).scope)
        }
        // Keyed on Unit, so the effect is set up once when the route enters composition, and its
        // disposal runs only when the route leaves.
        DisposableEffect(Unit, disposeScope(scope))
        val viewModel = koinViewModel<SettingsViewModel>(
            scope = scope
        )
        // Falls back to an empty string when the key is absent; the non-null assertion throws if
        // the entry carries no arguments at all.
        val route = navBackStackEntry.arguments!!.getString(RadioNavigationImpl.ARG_SETTINGS_ROUTE, "")
        val states = viewModel.states.collectAsStateWithLifecycle()
        SettingsScreen(
            route,
            navigate,
            states.value,
            viewModel.action
        )
    }
}
