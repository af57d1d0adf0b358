/*
 * Shows the login wall with the same flow as the other routes. It gets or creates the "loginWall"
 * scope, links it to the activity's scope, and binds its disposal to leaving composition. It then
 * resolves LoginWallViewModel from that scope and passes its uiState, its action and the
 * constructor's navigate callback to LoginWallScreen.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl.Destination
import de.obvolor.radioapplication.ui.screens.loginwall.LoginWallScreen
import de.obvolor.radioapplication.ui.screens.loginwall.LoginWallViewModel
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class LoginWallRoute(
    private val navigate: (Destination) -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        val scope = getKoin().getOrCreateScope(
            scopeId = "loginWall",
            qualifier = named("loginWallScope"),
        )
        // The feature scope falls back to the activity's scope
        scope.linkTo((LocalContext.current as RadioActivity).scope)
        DisposableEffect(Unit, disposeScope(scope))
        // Inside with, uiState and action refer to the resolved ViewModel's members.
        with(koinViewModel<LoginWallViewModel>(scope = scope)) {
            // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED,
            // and reading value makes the screen recompose on each new state.
            LoginWallScreen(
                navigate = navigate,
                action = action,
                state = uiState.collectAsStateWithLifecycle().value,
            )
        }
    }
}
