/*
 * Renders the topics info bottom sheet. It gets a Koin scope, links it to the activity's scope,
 * resolves the view model there and passes the view model's state and actions to the screen.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry

import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.screens.topicsinfo.TopicsInfoScreen
import de.obvolor.radioapplication.ui.screens.topicsinfo.TopicsInfoViewModel
import de.obvolor.radioapplication.utils.disposeScope

import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

class TopicsInfoBottomSheet(
    private val navigate: (RadioNavigationImpl.Destination) -> Unit
) {

    @Composable
    operator fun invoke(bottomSheet: ColumnScope, backStackEntry: NavBackStackEntry) {

        val scopeId = "topicsInfo"
        val scopeName = named("topicsInfoScope")
        // Because the id is fixed, each recomposition and each reopening of the sheet gets the
        // same scope back for as long as it exists, rather than a new one.
        val scope = getKoin().getOrCreateScope(scopeId, scopeName)

        // the screen scope resolves its dependencies through the activity scope
        val activity = LocalContext.current as RadioActivity
        scope.linkTo(activity.scope)

        // Keyed on Unit, this effect is set up once when the sheet enters composition and disposed
        // only when the sheet leaves it.
        DisposableEffect(Unit, disposeScope(scope))

        val vm = koinViewModel<TopicsInfoViewModel>(scope = scope)


        // State is collected only while the lifecycle is at least started, and each new value
        // recomposes the screen.
        TopicsInfoScreen(
            state = vm.state.collectAsStateWithLifecycle().value,
            navigate = navigate,
            action = vm.action
        )
    }
}
