/*
 * Holds the state of both settings screens. A local part, filled by loading the settings page and
 * by buffer size choices, is combined with the stored sound quality and the news topic
 * subscriptions, which arrive as flows. Writes go through use cases or the player controller
 * inside a launch helper that records failures instead of letting them reach the scope. The
 * settings page is requested once, in init, so it loads when the view model is created rather than
 * when the state is first collected. A failure in any state flow is recorded and replaced by a
 * state that navigates back.
 */
package de.obvolor.radioapplication.ui.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.usecases.history.ResetHistoryUseCase
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCase
import de.obvolor.domain.usecases.newscenter.SetInterestStateUseCase
import de.obvolor.domain.usecases.player.GetSoundQualityUseCase
import de.obvolor.domain.usecases.settings.GetSettingsPageUseCase
import de.obvolor.domain.usecases.settings.SetSoundQualityStateUseCase
import de.obvolor.radioapplication.features.services.player.PlayerController
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The settings home (page links, sound quality, buffer size, history reset, consent, messages) and the messages (news topics). */
class SettingsViewModel(
    private val playerController: PlayerController,
    private val getSettingsPageUseCase: GetSettingsPageUseCase,
    getSoundQualityUseCase: GetSoundQualityUseCase,
    private val setSoundQualityStateUseCase: SetSoundQualityStateUseCase,
    private val resetHistoryUseCase: ResetHistoryUseCase,
    getNewsCenterOptionsPageUseCase: GetNewsCenterOptionsPageUseCase,
    private val setInterestStateUseCase: SetInterestStateUseCase,
) : ViewModel() {

    // the page, the buffer size (the player keeps no setting to read it back) and the pending event
    private val _local = MutableStateFlow(State())

    /**
     * Until the sound quality and topics flows have each emitted once, collectors see the default
     * State(), even if the page has already loaded.
     */
    val states: StateFlow<State> =
        combine(_local, getSoundQualityUseCase.execute(), getNewsCenterOptionsPageUseCase.execute()) { local, quality, topics ->
            local.copy(soundQuality = quality, topics = topics)
        }.catch { throwable ->
            if (throwable !is CancellationException) {
                Extensions.throwOrRecord(IllegalStateException("Settings state fails", throwable))
            }
            // After this emission the combined flow is finished, so later changes to _local, the
            // quality or the topics no longer reach the state.
            emit(State(event = Event.NavigateBack))
        }.stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = State()
        )

    val action: (Action) -> Unit = { action ->
        when (action) {
            is Action.OnSoundQualitySelected -> launch { setSoundQualityStateUseCase.execute(action.quality) }
            is Action.OnBufferSizeSelected -> {
                // The controller takes the size in milliseconds. Storing the size in _local is
                // what lets the screen show the chosen option.
                playerController.setBufferSize(action.size.ms)
                _local.value = _local.value.copy(bufferSize = action.size)
            }
            Action.OnResetHistory -> launch {
                // The HistoryReset event, and with it the toast, is set only after the reset
                // returns. If the reset throws, launch records the error and no event is set.
                resetHistoryUseCase.execute()
                _local.value = _local.value.copy(event = Event.HistoryReset)
            }
            is Action.OnTopicSwitched -> launch { setInterestStateUseCase.execute(action.topic, action.subscribe) }
            Action.OnBackPressed -> _local.value = _local.value.copy(event = Event.NavigateBack)
            Action.OnEventFired -> _local.value = _local.value.copy(event = Event.None)
        }
    }

    init {
        launch {
            // Until this finishes, the screen has no elements and shows its default title. A
            // failure is recorded by launch and the page stays empty.
            val page = getSettingsPageUseCase.execute()
            _local.value = _local.value.copy(title = page.pageTitle, elements = page.pageElements)
        }
    }

    /**
     * Runs block in viewModelScope. A cancellation is not recorded; any other failure is wrapped
     * with a "Settings" message and passed to throwOrRecord.
     */
    private fun launch(block: suspend () -> Unit) = viewModelScope.launch {
        runCatching { block() }.onFailure { throwable ->
            if (throwable !is CancellationException) Extensions.throwOrRecord(Exception("Settings", throwable))
        }
    }

    /**
     * SettingsScreen compares its route with these to decide which of the two views to draw.
     */
    sealed class Screen(val route: String) {
        data object SettingsHome : Screen("home")
        data object SettingsMessages : Screen("messages")
    }

    sealed interface Event {
        data object NavigateBack : Event
        data object HistoryReset : Event
        data object None : Event
    }

    data class State(
        val event: Event = Event.None,
        val title: String? = null,
        val elements: List<SettingsElement> = emptyList(),
        val soundQuality: SoundQuality = SoundQuality.MEDIUM,
        val bufferSize: BufferSize = BufferSize.REGULAR,
        val topics: Map<String, Boolean> = emptyMap(),
    )

    sealed class Action {
        data class OnSoundQualitySelected(val quality: SoundQuality) : Action()
        data class OnBufferSizeSelected(val size: BufferSize) : Action()
        data object OnResetHistory : Action()
        data class OnTopicSwitched(val topic: String, val subscribe: Boolean) : Action()
        data object OnBackPressed : Action()
        data object OnEventFired : Action()
    }
}
