/*
 * Renders the history screen from a State snapshot and reports user input back through the action
 * callback. A keyed effect carries out each one-shot navigation event in the state and then
 * acknowledges it with OnEventFired. Every resume sends OnResume. The top bar with its back button
 * appears only when the state has a title, and the list below it builds one row per entry in
 * state.items.
 */
package de.obvolor.radioapplication.ui.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.TopBarCenter
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel.Action
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel.Event
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel.State
import de.obvolor.radioapplication.utils.SetSystemColors

@Composable
fun HistoryScreen(
    state: State, action: (Action) -> Unit,
    navigate: (RadioNavigationImpl.Destination) -> Unit
) {
    SetSystemColors(statusBarColor = MaterialTheme.colorScheme.primaryContainer)

    // Fires on every ON_RESUME of the hosting lifecycle, not just the first composition, so
    // returning to this screen sends OnResume again.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        action.invoke(Action.OnResume)
    }

    // Keyed on the event, so the block restarts whenever a different event is published;
    // OnEventFired follows each navigation so the handler learns the event was consumed.
    LaunchedEffect(key1 = state.event) {
        when (val event = state.event) {
            is Event.NavigateToLoginWall -> navigate(
                RadioNavigationImpl.Destination.ToLoginWall(
                    event.uid
                )
            )

            Event.NavigateBack -> navigate(RadioNavigationImpl.Destination.ToBack())
            // None exits early, so OnEventFired is sent only after an actual navigation.
            Event.None -> return@LaunchedEffect
        }
        action.invoke(Action.OnEventFired)
    }


    Scaffold(containerColor = MaterialTheme.colorScheme.secondaryContainer,
        topBar = {
            val title = state.title
            if (title != null) {
                // Reached only when title is non-null; with a null title the top bar slot stays
                // empty.
                Column(
                    horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top,
                    modifier = Modifier
                ) {
                    TopBarCenter(
                        title = title,
                        navigationIcon = {
                            IconButton(onClick = { action.invoke(Action.OnBackPressed) }) {
                                Icon(
                                    Icons.AutoMirrored.Outlined.ArrowBack,
                                    contentDescription = null
                                )
                            }
                        }
                    )

                    HorizontalDivider(
                        thickness = 1.dp, color = colorResource(id = R.color.bg_separator)
                    )
                }
            }
        }, modifier = Modifier.fillMaxSize()) { padding ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding), horizontalAlignment = Alignment.Start
        ) {
            // Keys come from each item's uid, so uids must be unique within items; contentType
            // groups rows by runtime class name for reuse. HistoryRow is built from the whole list
            // and then invoked with the item scope and index.
            items(count = state.items.size, key = {
                state.items[it].uid
            }, contentType = {
                state.items[it].javaClass.simpleName
            }, itemContent = {
                HistoryRow(
                    state.items, action, state
                )(this, it)
            })

        }
    }

}
