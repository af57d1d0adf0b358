/*
 * Shows a login sentence whose trailing part is underlined in the primary colour and acts as a tap
 * target. LoginLink gets or creates a Koin scope with the id "login", links it to the hosting
 * RadioActivity's scope, and resolves LoginViewModel inside it. It then collects the view model's
 * state and passes that state and the action callback to LoginText. LoginText acknowledges
 * ShowError events and sends LoginPressed for taps on the clickable part. The scope is closed when
 * LoginLink leaves composition.
 */
package de.obvolor.radioapplication.ui.components.atoms.login

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.RadioActivity
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.compose.getKoin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Renders the login text with its clickable link.
 *
 * @param modifier optional modifier.
 * @param states the current state.
 * @param action The interface to send actions to the ViewModel.
 */
@Composable
private fun LoginText(
    modifier: Modifier = Modifier,
    states: LoginViewModel.States,
    action: (LoginViewModel.Actions) -> Unit,
) {
    val primary = MaterialTheme.colorScheme.primary
    val loginText = stringResource(R.string.login_text)
    val clickableText = stringResource(R.string.login_text_clickable)

    // Built once and kept across recompositions, using the colour and strings read above.
    val annotatedString = remember {
        buildAnnotatedString {
            append("$loginText ")
            withStyle(SpanStyle(color = primary, textDecoration = TextDecoration.Underline)) {
                append(clickableText)
            }
        }
    }

    // Restarts whenever the event changes; a ShowError is answered with OnEventFired so the view
    // model can move on.
    LaunchedEffect(states.event) {
        when (val event = states.event) {
            LoginViewModel.Events.None -> Unit
            is LoginViewModel.Events.ShowError -> {
                event.message
                action(LoginViewModel.Actions.OnEventFired)
            }
        }
    }

    // The tap range starts where clickableText first appears in the text. For example, with "No
    // account?" plus a space, "Sign up" starts at 12 and clickEnd is 19. Offsets 12 to 19 then
    // send LoginPressed.
    ClickableText(
        modifier = modifier,
        text = annotatedString,
        style = MaterialTheme.typography.bodyMedium,
        onClick = { offset ->
            val clickStart = annotatedString.toString().indexOf(clickableText)
            val clickEnd = clickStart + clickableText.length
            val inRange = offset <= clickEnd && clickStart <= offset
            if (inRange) action(LoginViewModel.Actions.LoginPressed)
        }
    )
}

/**
 * Renders the login link component.
 *
 * @param modifier optional modifier.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun LoginLink(
    modifier: Modifier = Modifier
) {
    // Repeated calls with the id "login" return the same scope while it is open.
    val scope: Scope = getKoin()
        .getOrCreateScope(
            scopeId = "login",
            qualifier = named("loginScope")
        )

    // Throws a ClassCastException unless the context is a RadioActivity.
    val activity = LocalContext.current as RadioActivity
    scope.linkTo(activity.scope) //the activity scope should be the parent scope

    // Keyed on Unit, so the scope is closed only when LoginLink is disposed.
    DisposableEffect(Unit) {
        onDispose { scope.close() }
    }

    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolve the view model within the login scope
    val viewModel = resolveViewModel(
        LoginViewModel::class,
        owner.viewModelStore,
        null,
        defaultExtras(owner),
        null,
        scope,
        null
    )
    // Collects only while the lifecycle is at least STARTED.
    val states by viewModel.states.collectAsStateWithLifecycle()

    LoginText(modifier, states, viewModel.action)
}
