/*
 * Turns the view model's one-off events into side effects: it shows the banner's first layer, or
 * closes through onClose. Each handled event is then acknowledged with OnEventFired.
 */
package de.obvolor.radioapplication.ui.screens.usercentrics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import com.usercentrics.sdk.UsercentricsBanner

@Composable
fun UsercentricsScreen(
    onClose: () -> Unit,
    state: UsercentricsViewModel.State,
    action: (action: UsercentricsViewModel.Action) -> Unit
) {
    val context = LocalContext.current

    // Handle the pending one-off event, then report it as consumed
    LaunchedEffect(state.event) {
        when (state.event) {
            // A null response from the banner becomes OnClose; any other response becomes
            // OnConsentGiven carrying acceptedAll.
            UsercentricsViewModel.Event.ShowUsercentrics -> UsercentricsBanner(context).showFirstLayer { response ->
                action(
                    if (response == null) UsercentricsViewModel.Action.OnClose
                    else UsercentricsViewModel.Action.OnConsentGiven(response.acceptedAll)
                )
            }
            UsercentricsViewModel.Event.Finish -> onClose()
            // With None there is nothing to acknowledge, so the effect returns before sending
            // OnEventFired.
            UsercentricsViewModel.Event.None -> return@LaunchedEffect
        }
        action(UsercentricsViewModel.Action.OnEventFired)
    }
}
