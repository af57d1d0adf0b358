/*
 * Draws either the settings home or the news topic list, chosen by comparing the route with the
 * messages route. On the home, each settings element becomes a section title, a row showing the
 * current option value, a reset row or a link row. Options and the reset open a dialog held in
 * local state, and choices are sent to the view model as actions. The topic list shows one switch
 * per topic and sends the opposite of its current value when tapped. One-off events from the state
 * are handled in an effect and then acknowledged with OnEventFired.
 */
package de.obvolor.radioapplication.ui.screens.settings

import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.radioapplication.BuildConfig
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.ButtonDialog
import de.obvolor.radioapplication.ui.components.RowSwitch
import de.obvolor.radioapplication.ui.components.TopBarCenter
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl

/** The settings home ([SettingsViewModel.Screen.SettingsHome]) or the news topics ([SettingsViewModel.Screen.SettingsMessages]). */
@Composable
fun SettingsScreen(
    route: String,
    navigate: (destination: RadioNavigationImpl.Destination) -> Unit,
    states: SettingsViewModel.State,
    action: (action: SettingsViewModel.Action) -> Unit
) {
    // Used for the history toast and for starting the activity for external links.
    val context = LocalContext.current
    // Resolved during composition because stringResource is composable and cannot be called inside
    // the effect's coroutine.
    val historyReset = stringResource(R.string.settings_history_reset_done)

    // Handle the pending one-off event, then report it as consumed
    LaunchedEffect(states.event) {
        // The effect reruns only when the event changes, so each event must be reset to None
        // before an equal one can be handled again.
        when (states.event) {
            SettingsViewModel.Event.NavigateBack -> navigate(RadioNavigationImpl.Destination.ToBack())
            SettingsViewModel.Event.HistoryReset -> Toast.makeText(context, historyReset, Toast.LENGTH_SHORT).show()
            // Returns without acknowledging, since None is already the reset state.
            SettingsViewModel.Event.None -> return@LaunchedEffect
        }
        action(SettingsViewModel.Action.OnEventFired)
    }

    // Any route other than the messages route shows the home.
    val messages = route == SettingsViewModel.Screen.SettingsMessages.route
    // the element whose dialog is open: an option list or the reset confirmation
    var dialog by remember { mutableStateOf<SettingsElement?>(null) }

    Column(
        Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.primaryContainer)
            .verticalScroll(rememberScrollState())
    ) {
        // On the topic list the title is fixed. On the home it is the page title, or the default
        // title while the page has not loaded.
        TopBarCenter(
            title = if (messages) stringResource(R.string.settings_messages) else states.title ?: stringResource(R.string.settings_title)
        ) {
            // the arrow is a stand-in shape: the word beside it says what the button does
            Row(Modifier.clickable { action(SettingsViewModel.Action.OnBackPressed) }.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                Icon(painterResource(R.drawable.ic_slim_arrow_left), contentDescription = stringResource(R.string.settings_back))
                Text(stringResource(R.string.settings_back))
            }
        }
        if (messages) {
            // Underscores in a topic key become spaces for display, so a_b shows as "a b". checked
            // comes straight from the map, so a switch shows a change only when the state carries
            // a new map.
            states.topics.forEach { (topic, subscribed) ->
                RowSwitch(
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 8.dp),
                    title = topic.replace('_', ' '),
                    checked = subscribed,
                    onClick = { action(SettingsViewModel.Action.OnTopicSwitched(topic, !subscribed)) }
                )
            }
        } else {
            // Elements are drawn in the order the page gives them, and the player switch draws
            // nothing. An option row shows the label whose index equals the ordinal of the
            // selected value: for example, the first SoundQuality entry shows the first label of
            // the sound quality array.
            states.elements.forEach { element ->
                when (element) {
                    is SettingsElement.SectionTitle -> Text(
                        modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 24.dp, bottom = 8.dp),
                        text = stringResource(
                            if (element.titleType == SettingsElement.SectionTitle.Companion.TitleType.TITLE_TYPE_SETTINGS)
                                R.string.settings_section_settings else R.string.settings_section_informations
                        ),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    is SettingsElement.PlayerSwitch -> Unit // the current player has no autoplay setting
                    is SettingsElement.SettingsOption -> SettingsRow(
                        title = stringResource(optionTitle(element)),
                        value = stringArrayResource(optionLabels(element))[
                            if (element.optionType == SettingsElement.SettingsOption.OptionType.SOUND_QUALITY)
                                states.soundQuality.ordinal else states.bufferSize.ordinal
                        ],
                        onClick = { dialog = element }
                    )
                    is SettingsElement.ButtonAction ->
                        SettingsRow(title = stringResource(R.string.settings_history_reset), onClick = { dialog = element })
                    is SettingsElement.ArrowLink ->
                        if (element.arrowLinkType == SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_USERCENTRICS) {
                            // Only the consent link type leads to the permissions screen; every
                            // other arrow link type opens the topic list.
                            SettingsRow(title = stringResource(R.string.settings_consent)) {
                                navigate(RadioNavigationImpl.Destination.ToPermissions)
                            }
                        } else {
                            SettingsRow(title = stringResource(R.string.settings_messages)) {
                                navigate(RadioNavigationImpl.Destination.ToSettingsMessage)
                            }
                        }
                    is SettingsElement.ArrowLinkUrl -> SettingsRow(title = element.title, value = element.subTitle) {
                        // Internal links open in the in-app web view. Any other link type starts
                        // an ACTION_VIEW intent for the URL, which the system hands to a matching
                        // app.
                        if (element.linkType == SettingsElement.LinkType.INTERNAL) {
                            navigate(RadioNavigationImpl.Destination.ToWebView(element.url, element.title))
                        } else {
                            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(element.url)))
                        }
                    }
                    is SettingsElement.Footer -> Text(
                        modifier = Modifier.padding(24.dp),
                        text = stringResource(R.string.settings_version, BuildConfig.VERSION_NAME),
                        color = MaterialTheme.colorScheme.onPrimaryContainer,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        }
    }

    // The when works on a local copy because a delegated property like dialog cannot be
    // smart-cast. A dialog shows while dialog holds an option or the reset button, and closing or
    // choosing sets it back to null. The reset dialog sends OnResetHistory only from its confirm
    // button; dismiss and cancel just close it.
    when (val open = dialog) {
        is SettingsElement.SettingsOption -> AlertDialog(
            onDismissRequest = { dialog = null },
            title = { Text(stringResource(optionTitle(open))) },
            text = {
                Column {
                    // The tapped label's index picks the enum entry, so index 0 sends entries[0]
                    // of SoundQuality or BufferSize. The dialog is closed before the action is
                    // sent.
                    stringArrayResource(optionLabels(open)).forEachIndexed { index, label ->
                        ButtonDialog(onClick = {
                            dialog = null
                            action(
                                if (open.optionType == SettingsElement.SettingsOption.OptionType.SOUND_QUALITY)
                                    SettingsViewModel.Action.OnSoundQualitySelected(SoundQuality.entries[index])
                                else SettingsViewModel.Action.OnBufferSizeSelected(BufferSize.entries[index])
                            )
                        }, text = label)
                    }
                }
            },
            confirmButton = { ButtonDialog(onClick = { dialog = null }, text = stringResource(R.string.settings_cancel)) },
        )
        is SettingsElement.ButtonAction -> AlertDialog(
            onDismissRequest = { dialog = null },
            text = { Text(stringResource(R.string.settings_history_reset_question)) },
            confirmButton = {
                ButtonDialog(onClick = {
                    dialog = null
                    action(SettingsViewModel.Action.OnResetHistory)
                }, text = stringResource(R.string.settings_history_reset_confirm))
            },
            dismissButton = { ButtonDialog(onClick = { dialog = null }, text = stringResource(R.string.settings_cancel)) },
        )
        else -> Unit
    }
}

/**
 * A full-width clickable row with the title on the left, taking the free width, and an optional
 * value on the right in the primary colour.
 */
@Composable
private fun SettingsRow(title: String, value: String? = null, onClick: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 12.dp)
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = title,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyLarge,
        )
        // The reset, consent and messages rows pass no value and show only the title.
        if (value != null) {
            Text(text = value, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/**
 * Sound quality has its own title and labels, and every other option type uses the buffer size
 * ones. This matches the screen reading the buffer size ordinal for any non-sound-quality option.
 */
private fun optionTitle(option: SettingsElement.SettingsOption) =
    if (option.optionType == SettingsElement.SettingsOption.OptionType.SOUND_QUALITY) R.string.settings_sound_quality
    else R.string.settings_buffer_size

// labels in the order of SoundQuality and BufferSize
private fun optionLabels(option: SettingsElement.SettingsOption) =
    if (option.optionType == SettingsElement.SettingsOption.OptionType.SOUND_QUALITY) R.array.settings_sound_quality_options
    else R.array.settings_buffer_size_options
