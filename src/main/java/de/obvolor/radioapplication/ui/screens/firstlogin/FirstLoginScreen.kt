/*
 * Draws the first-login screen: a full-screen box in the primary container color holding a
 * centred, scrollable column (user icon, headline, bullet points from a string array, register
 * button and login link) and a close button in the top-end corner. The screen keeps no state of
 * its own. It reads FirstLoginViewModel.State and reports back through the navigate and action
 * lambdas. Two effects turn state changes into navigation, and the close button only sends an
 * action. Layout width and padding switch on whether LocalSettings reports a width above 500 dp.
 */
package de.obvolor.radioapplication.ui.screens.firstlogin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.BigCircleIcon
import de.obvolor.radioapplication.ui.components.ButtonClose
import de.obvolor.radioapplication.ui.components.TextBullet
import de.obvolor.radioapplication.ui.components.TextTitle
import de.obvolor.radioapplication.ui.components.atoms.login.LoginLink
import de.obvolor.radioapplication.ui.components.atoms.register.RegisterButton
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.theme.RadioTheme
import de.obvolor.radioapplication.ui.theme.LocalSettings
import de.obvolor.radioapplication.utils.SetSystemColors

/**
 * Preview with a default State and no-op callbacks, so navigation and actions do nothing here.
 */
@Preview
@Composable
fun FirstLoginScreenPreview() {
    RadioTheme(windowSize = DpSize(100.dp, 1000.dp)) {
        FirstLoginScreen(navigate = {}, state = FirstLoginViewModel.State(), action = {})
    }
}

@Composable
fun FirstLoginScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    state: FirstLoginViewModel.State,
    action: (FirstLoginViewModel.Actions) -> Unit
) {
    val mainColor = MaterialTheme.colorScheme.primaryContainer
    SetSystemColors(mainColor)

    // Keyed on isLogged, so it runs on first composition and again only when the flag changes.
    // Recomposition with the same value does not navigate twice.
    LaunchedEffect(key1 = state.isLogged) {
        if (state.isLogged) {
            navigate(RadioNavigationImpl.Destination.ToNext)
        }
    }

    // After navigating, OnEventFired is sent so the view model can clear the event. The effect is
    // keyed on the event, so the same event value would not fire again until it changes.
    LaunchedEffect(key1 = state.event) {
        when (state.event) {
            FirstLoginViewModel.Event.None -> {}
            FirstLoginViewModel.Event.NavigateToNext -> {
                navigate(RadioNavigationImpl.Destination.ToNext)
                action(FirstLoginViewModel.Actions.OnEventFired)
            }
        }
    }

    Box(
        modifier = Modifier
            .background(mainColor)
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        val settings = LocalSettings.current
        // Wide layouts get more padding and a content-sized column
        val isBig = settings.width > 500.dp

        // Modifier order matters here. The horizontal padding is applied outside the scroll, and
        // the vertical 36 dp is applied inside it, so that spacing scrolls with the content. At
        // 600 dp width this gives 24 dp side padding and an intrinsic-width column, and at 400 dp
        // it gives 16 dp padding and full width.
        val modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = if (isBig) 24.dp else 16.dp)
            .wrapContentHeight()
            .verticalScroll(rememberScrollState())
            .then(
                if (isBig) {
                    // The column takes the max intrinsic width of its widest child instead of
                    // stretching across a wide window.
                    Modifier.width(IntrinsicSize.Max)
                } else {
                    Modifier.fillMaxWidth()
                }
            )
            .padding(vertical = 36.dp)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BigCircleIcon(painter = painterResource(id = R.drawable.ic_user))

            TextTitle(
                modifier = Modifier.padding(top = 40.dp, bottom = 8.dp),
                text = stringResource(id = R.string.login_headline)
            )

            // The inner column is sized to its widest bullet, so all bullets share one width.
            // Their side padding follows the same wide or narrow split as the outer column.
            Column(Modifier
                .width(IntrinsicSize.Max)
                .padding(top = 12.dp)) {

                stringArrayResource(id = R.array.login_bullet_points).forEach { bulletPoint ->
                    TextBullet(
                        text = bulletPoint,
                        modifier = Modifier.padding(
                            start = if (isBig) 24.dp else 16.dp,
                            top = 12.dp,
                            end = if (isBig) 24.dp else 16.dp
                        )
                    )
                }
            }

            // Fills the column's width, which on wide layouts is the intrinsic content width
            // rather than the window width.
            RegisterButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp)
            )

            LoginLink(modifier = Modifier.padding(top = 16.dp))
        }

        // Placed after the column in the Box, so it draws on top of the content. Pressing it sends
        // OnSkipPressed and does not navigate by itself.
        ButtonClose(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 8.dp, end = 8.dp),
            onClick = { action(FirstLoginViewModel.Actions.OnSkipPressed) }
        )

    }
}
