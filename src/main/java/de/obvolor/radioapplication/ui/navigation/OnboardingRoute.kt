/*
 * Shows onboarding as a navigation destination. It gets or creates the "onboarding" Koin scope,
 * links it to the RadioActivity scope so that lookups can fall back there, and disposes the scope
 * when the route leaves composition. OnBoardingViewModel is then resolved from that scope, and its
 * state flow, its action and the navigate callback drive OnboardingScreen.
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
import de.obvolor.radioapplication.ui.screens.onboarding.OnBoardingViewModel
import de.obvolor.radioapplication.ui.screens.onboarding.OnboardingScreen
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class OnboardingRoute(
    private val navigate: (Destination) -> Unit,
) {

    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Recomposition runs this lookup and the following linkTo again, but the fixed id returns
        // the existing scope instead of building a new one.
        val scope = getKoin().getOrCreateScope(
            scopeId = "onboarding",
            qualifier = named("onboardingScope"),
        )
        // The feature scope falls back to the activity's scope
        scope.linkTo((LocalContext.current as RadioActivity).scope)
        // Because the key is Unit, recompositions do not restart the effect; only leaving
        // composition runs disposeScope's cleanup.
        DisposableEffect(Unit, disposeScope(scope))
        with(koinViewModel<OnBoardingViewModel>(scope = scope)) {
            // Unlike HomeViewModel and LoginWallViewModel, this ViewModel exposes its flow as
            // state rather than uiState.
            OnboardingScreen(
                navigate = navigate,
                state = state.collectAsStateWithLifecycle().value,
                action = action,
            )
        }
    }
}
