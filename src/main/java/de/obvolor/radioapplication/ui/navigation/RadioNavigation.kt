package de.obvolor.radioapplication.ui.navigation

import androidx.compose.runtime.Composable
import de.obvolor.radioapplication.features.RadioViewModel

/** The app's navigation graph, which RadioActivity delegates to. */
interface RadioNavigation {
    /**
     * Called from composition with RadioActivity's current state and its action callback.
     */
    @Composable
    fun SetupNavGraph(state: RadioViewModel.State, action: (RadioViewModel.Actions) -> Unit)
}
