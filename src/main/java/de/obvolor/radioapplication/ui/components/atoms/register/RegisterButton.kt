/*
 * Shows a register button whose RegisterViewModel is resolved from a Koin scope.
 * getRegisterWithScope gets or creates the "register" scope, links it to the hosting
 * RadioActivity's scope, closes it when the composable leaves composition, and resolves the view
 * model against the current ViewModelStoreOwner. RegisterButton collects the view model's state
 * with lifecycle awareness and hands it, with the action callback, to Register. Register sends
 * RegisterPressed on click and reports OnEventFired after a ShowError event.
 */
package de.obvolor.radioapplication.ui.components.atoms.register

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.components.atoms.ButtonText
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named

@Composable
fun RegisterButton(
    modifier: Modifier = Modifier,
) {
    val viewModel = getRegisterWithScope()

    Register(
        modifier = modifier,
        text = stringResource(id = R.string.login_register),
        state = viewModel.states.collectAsStateWithLifecycle().value,
        action = viewModel.action
    )
}

@Composable
private fun Register(
    modifier: Modifier = Modifier,
    text: String,
    state: RegisterViewModel.States,
    action: (RegisterViewModel.Actions) -> Unit
) {

    // Keyed on the event, so the block runs again only when a new event value arrives, not on
    // every recomposition.
    LaunchedEffect(key1 = state.event) {
        when (val event = state.event) {
            RegisterViewModel.Events.None -> {}
            is RegisterViewModel.Events.ShowError -> {
                event.message
                action(RegisterViewModel.Actions.OnEventFired)
            }
        }
    }

    ButtonText(
        modifier = modifier,
        text = text,
        onClick = {
            action(RegisterViewModel.Actions.RegisterPressed)
        }
    )
}

@OptIn(KoinInternalApi::class)
@Composable
private fun getRegisterWithScope(): RegisterViewModel {
    // Recompositions get back the same scope by its id instead of creating a new one.
    val scope = getKoin().getOrCreateScope(
        scopeId = "register",
        qualifier = named("registerScope")
    )
    // The cast requires the composition to be hosted directly by a RadioActivity; any other
    // context throws ClassCastException.
    scope.linkTo((LocalContext.current as RadioActivity).scope)

    // Release the register scope when this composable leaves the composition
    DisposableEffect(Unit) {
        // The Unit key means close runs once, when the composable leaves the composition.
        onDispose { scope.close() }
    }

    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

    return resolveViewModel(
        vmClass = RegisterViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope
    )
}
