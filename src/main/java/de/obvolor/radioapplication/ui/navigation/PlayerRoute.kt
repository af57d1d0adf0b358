/*
 * Composes the player destination from a Koin scope linked to the activity's scope, so both view
 * models resolved here can also reach activity-level definitions. Player state and cast
 * availability are collected only while the lifecycle is at least started and handed to
 * PlayerScreen, with an ad popup drawn above it.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.screens.ad.AdPopup
import de.obvolor.radioapplication.ui.screens.ad.AdsViewModel
import de.obvolor.radioapplication.ui.screens.player.PlayerScreen
import de.obvolor.radioapplication.ui.screens.player.PlayerViewModel
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.qualifier.named

internal class PlayerRoute(
    private val navigate: (RadioNavigationImpl.Destination) -> Unit
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Scope of this screen, linked to the activity scope and closed when the screen leaves composition
        val scope = getKoin().getOrCreateScope("player", named("playerScope")).apply {
            linkTo((LocalContext.current as RadioActivity).scope)
        }
        DisposableEffect(Unit, disposeScope(scope))
        val viewModel = koinViewModel<PlayerViewModel>(
            scope = scope
        )
        val state = viewModel.state.collectAsStateWithLifecycle()
        // Cast availability comes from the activity rather than the scope, and the cast throws if
        // the host is not RadioActivity.
        val isCastAvailable = (LocalContext.current as RadioActivity).castAvailable.collectAsStateWithLifecycle()
        PlayerScreen(navigate, viewModel.action, state.value, isCastAvailable.value)
        // the ad that plays (video or companion image) over the player, until it ends or the user dismisses it
        val ads = koinViewModel<AdsViewModel>(scope = scope).state.collectAsStateWithLifecycle()
        // Keyed on the ads state, so any new, unequal emission resets the flag: dismissing one ad
        // hides it, and the next differing state shows the popup again.
        var isAdDismissed by remember(ads.value) { mutableStateOf(false) }
        if ((ads.value.player != null || ads.value.image != null) && !isAdDismissed) AdPopup(ads.value) { isAdDismissed = true }
    }
}
