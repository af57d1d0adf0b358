/*
 * Shows a full-screen login wall with a close button in the top-right corner and, in the centre, a
 * login and registration offer that animates in. The screen holds no business state of its own. It
 * reads the view model's state, sends user choices back through action, and leaves moving between
 * screens to navigate. When the state's event is NavigateBack, it navigates back first and then
 * reports OnEventFired.
 */
package de.obvolor.radioapplication.ui.screens.loginwall

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.BigCircleIcon
import de.obvolor.radioapplication.ui.components.ButtonClose
import de.obvolor.radioapplication.ui.components.TextTitle
import de.obvolor.radioapplication.ui.components.atoms.login.LoginLink
import de.obvolor.radioapplication.ui.components.atoms.register.RegisterButton
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.utils.SetSystemColors

@Composable
fun LoginWallScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    action: (LoginWallViewModel.Actions) -> Unit,
    state: LoginWallViewModel.State,
) {

    // Uses the same colour as the Box background below, so the status bar blends into the screen.
    SetSystemColors(statusBarColor = MaterialTheme.colorScheme.primaryContainer)

    // Starts false so that AnimatedVisibility sees a change from hidden to shown and plays the
    // enter animation.
    var visible by remember { mutableStateOf(false) }

    // Runs when the screen enters composition and again each time state.event changes, so visible
    // is set on the first run whatever the event is.
    LaunchedEffect(key1 = state.event) {
        visible = true
        when (state.event) {
            LoginWallViewModel.Event.NavigateBack -> {
                navigate(RadioNavigationImpl.Destination.ToBack())
                action(LoginWallViewModel.Actions.OnEventFired)
            }

            // No navigation for None; the run only reveals the content.
            LoginWallViewModel.Event.None -> {}
        }
    }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.primaryContainer)
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart,
    ) {

        // Each enter part lasts 400 ms. The slide lambda gets the content's full height, so
        // content 480 px tall starts 40 px low, fades up from alpha 0 and shrinks from scale 1.1.
        // Because exit is None, the content disappears at once.
        AnimatedVisibility(
            visible = visible,
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentSize(),
            enter = fadeIn(
                animationSpec = tween(400),
                initialAlpha = 0f
            ) + slideInVertically(
                tween(400)
            ) { w -> w / 12 } + scaleIn(
                animationSpec = tween(400),
                initialScale = 1.1f
            ),
            exit = ExitTransition.None,
        ) {
            AuthFlow()

        }

        // Only sends OnSkip; any resulting navigation comes back through state.event.
        ButtonClose(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(start = 0.dp, top = 8.dp, end = 8.dp, bottom = 0.dp),
            onClick = {
                action(LoginWallViewModel.Actions.OnSkip)
            },
        )
    }
}

/**
 * The login and registration offer behind the login wall.
 */
@Composable
fun AuthFlow() {
    // Stacks icon, headline, register button and login link, with padding setting the gaps between
    // them.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BigCircleIcon(painter = painterResource(id = R.drawable.ic_user))

        TextTitle(
            modifier = Modifier.padding(top = 40.dp, bottom = 8.dp),
            text = stringResource(id = R.string.login_headline)
        )

        RegisterButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 32.dp)
        )

        LoginLink(modifier = Modifier.padding(top = 16.dp))
    }
}
