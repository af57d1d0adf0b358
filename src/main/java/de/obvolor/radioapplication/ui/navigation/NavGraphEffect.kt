package de.obvolor.radioapplication.ui.navigation

import android.content.Context
import androidx.navigation.NavHostController
import de.obvolor.radioapplication.features.RadioViewModel

/** Turns RadioViewModel's routing decision into navigation; the start sequence drops the screens before it. */
suspend fun navGraphEffect(
    state: RadioViewModel.State,
    action: (RadioViewModel.Actions) -> Unit,
    navController: NavHostController,
    context: Context,
) {
    // Any event other than Navigate is ignored and left in place.
    val event = state.event as? RadioViewModel.Event.Navigate ?: return
    navController.navigate(event.route) {
        // popUpTo(0) empties the back stack first, so the new route becomes its only entry.
        if (event.clearBackStack) popUpTo(0)
    }
    action(RadioViewModel.Actions.OnEventFired)
}
