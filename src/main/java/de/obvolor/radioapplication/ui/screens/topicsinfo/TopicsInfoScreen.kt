/*
 * Shows an info screen that invites the user to choose topics, drawn from a view-model state and
 * two callbacks. Taps on the close and choose buttons only send actions upward; they never
 * navigate directly. Navigation happens when the view model puts an event into the state. A
 * LaunchedEffect keyed on that event performs the navigation and then sends OnEventFired, so the
 * view model can clear the event.
 */
package de.obvolor.radioapplication.ui.screens.topicsinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.ButtonClose
import de.obvolor.radioapplication.ui.components.TextSliderTitle
import de.obvolor.radioapplication.ui.components.TextSubtitle
import de.obvolor.radioapplication.ui.components.atoms.ButtonText
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl

@Composable
fun TopicsInfoScreen(
    state: TopicsInfoViewModel.State,
    navigate: (destination: RadioNavigationImpl.Destination) -> Unit,
    action: (action: TopicsInfoViewModel.Actions) -> Unit
) {

    // Handle the pending one-off event, then report it as consumed
    LaunchedEffect(state.event) {
        // The branches are Close, NavigateToSettings and None; any other event would not compile
        // in this non-exhaustive-free form.
        when (state.event) {
            TopicsInfoViewModel.Event.Close -> navigate(RadioNavigationImpl.Destination.ToBack())
            // Goes back first and only then opens the settings message destination, both from this
            // one event.
            TopicsInfoViewModel.Event.NavigateToSettings -> {
                navigate(RadioNavigationImpl.Destination.ToBack())
                navigate(RadioNavigationImpl.Destination.ToSettingsMessage)
            }
            // With no pending event, the block returns early, so OnEventFired is not sent.
            TopicsInfoViewModel.Event.None -> return@LaunchedEffect
        }
        // Reached only after Close or NavigateToSettings has navigated.
        action(TopicsInfoViewModel.Actions.OnEventFired)
    }

    // navigationBarsPadding keeps the bottom button clear of the system navigation bar.
    Column(
        Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Stacks its children: the close button row at the top-left, then the two bell images
        // centred on the same spot. The Box is about 133dp tall (65dp icon plus 34dp padding above
        // and below).
        Box(
            Modifier
        ) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 8.dp, top = 8.dp)
            ) {
                ButtonClose(onClick = { action(TopicsInfoViewModel.Actions.OnClose) })
            }

           // Tinted white in dark theme and grey otherwise.
           Image(
               painter = painterResource(id = R.drawable.ic_bell_rotated),
               contentDescription = "Bell",
               contentScale = ContentScale.Fit,
               modifier = Modifier
                   .align(Alignment.Center)
                   .padding(top = 34.dp, bottom = 34.dp)
                   .size(65.dp),
               colorFilter = ColorFilter.tint(if(isSystemInDarkTheme()) Color.White else Color(0xFF999999))
           )

            // Uses the same alignment, padding and size as the bell, so the two images overlap
            // exactly. It is drawn after the bell, so it sits on top, and it has no tint, so it
            // keeps the drawable's own colours.
            Image(
                painter = painterResource(id = R.drawable.ic_bell_dot),
                contentDescription = "Bell dot",
                contentScale = ContentScale.Fit,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(top = 34.dp, bottom = 34.dp)
                    .size(65.dp),
                )
        }

        TextSliderTitle(
            Modifier.align(Alignment.CenterHorizontally),
            stringResource(id = R.string.news_center_stay_informed_title)
        )

        TextSubtitle(
            Modifier
                .padding(top = 16.dp, start = 24.dp, end = 24.dp)
                .align(Alignment.CenterHorizontally),
            stringResource(R.string.news_center_stay_informed_subtitle)
        )

        // Sends OnChooseTopicsPressed. Any screen change after the tap arrives later as an event
        // in the state.
        ButtonText(
            Modifier
                .fillMaxWidth()
                .padding(top = 40.dp, bottom = 40.dp, start = 24.dp, end = 24.dp),
            onClick = { action(TopicsInfoViewModel.Actions.OnChooseTopicsPressed) },
            text = stringResource(R.string.news_center_interests_btn_opt_1),
        )
    }
}
