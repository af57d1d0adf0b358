/*
 * Backs a settings screen. On creation it loads the page on an IO thread into the items and title
 * LiveData. It turns clicks on settings elements into one-shot Event values on settingsEvents, or
 * into direct changes to the player's settings. Buffer size is kept in the player as a raw integer
 * and is mapped to and from BufferSize in three places that use the same values: 15000, 50000 and
 * 85000. As a lifecycle observer it connects the player on start, disconnects it on stop, and logs
 * a page measurement on resume.
 */
package de.obvolor.radioapplication.features.pages.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.usecases.history.ResetHistoryUseCase
import de.obvolor.domain.usecases.settings.GetSettingsPageUseCase
import de.obvolor.domain.usecases.settings.GetSoundQualityStateUseCase
import de.obvolor.domain.usecases.settings.SetSoundQualityStateUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import de.jalriro.library.player.DmhPlayer

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(
    private val player: DmhPlayer,
    private val getSettingsPageUseCase: GetSettingsPageUseCase,
    private val setSoundQualityStateUseCase: SetSoundQualityStateUseCase,
    getSoundQualityStateUseCase: GetSoundQualityStateUseCase,
    private val resetHistoryUseCase: ResetHistoryUseCase,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
): ViewModel(),
    LifecycleObserver {

    companion object {
        val TAG = SettingsViewModel::class.java.name
    }

    /**
     * Carries navigation, dialog and error events to the screen; it is posted from both IO
     * coroutines and click handlers through postValue.
     */
    val settingsEvents = SingleLiveEvent<Event>()

    private val itemsData = MutableLiveData<List<SettingsElement>>()
    val items: LiveData<List<SettingsElement>>
        get() = itemsData

    private val titleData = MutableLiveData<String>()
    val title: LiveData<String>
        get() = titleData

    /**
     * Exposes the stored quality as its enum name; onSoundQualityOptionPressed turns it back into
     * a constant with SoundQuality.valueOf to find the dialog's preselected index.
     */
    val soundQuality = Transformations.map(getSoundQualityStateUseCase.execute()) { it.name }

    init {
        // Loading starts as soon as the view model exists; LiveData holds the last posted value,
        // so observers that attach later still receive items and title.
        getPage()
    }

    /**
     * Dispatches on the element's subtype; option, link, action and switch types without a branch
     * fall into empty else blocks and do nothing.
     */
    fun onItemClicked(element: SettingsElement) {
        when (element) {
            is SettingsElement.ArrowLinkUrl -> onLinkPressed(element)
            is SettingsElement.ArrowLinkMedia -> onEditorialPressed(element)
            is SettingsElement.SettingsOption -> when (element.optionType) {
                SettingsElement.SettingsOption.OptionType.BUFFER_SIZE -> onBufferSizeOptionPressed(element)
                SettingsElement.SettingsOption.OptionType.SOUND_QUALITY -> onSoundQualityOptionPressed(element)
                else -> {}
            }
            is SettingsElement.ButtonAction -> onActionPressed(element)
            is SettingsElement.PlayerSwitch -> onPlayerSwitchPressed(element)
            is SettingsElement.ArrowLink -> when (element.arrowLinkType) {
                SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_USERCENTRICS ->
                    settingsEvents.postValue(Event.NavigateToUsercentrics)
                SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_NEWSCENTER ->
                    settingsEvents.postValue(Event.NavigateToNewsOptions)
                else -> {}
            }
        }
    }

    /**
     * selected is the index chosen in the option dialog and indexes values() directly, so the
     * dialog's entries must follow the enum's declaration order.
     */
    fun onOptionSelected(settingOption: SettingsElement.SettingsOption, selected: Int) {
        when (settingOption.optionType) {
            SettingsElement.SettingsOption.OptionType.BUFFER_SIZE -> {
                // For example, selected 1 picks the second declared BufferSize; if that is
                // REGULAR, 50000 is written. An out-of-range index throws here, on the caller's
                // thread.
                val size = BufferSize.values()[selected]
                player.settings.setBufferSize(
                    when (size) {
                        BufferSize.SMALL -> 15000
                        BufferSize.REGULAR -> 50000
                        BufferSize.BIG -> 85000
                    }
                )
            }
            // Unlike buffer size, sound quality is saved through a use case on an IO thread.
            // Because the enum lookup sits inside the try, a bad index is caught there too.
            SettingsElement.SettingsOption.OptionType.SOUND_QUALITY -> viewModelScope.launch(Dispatchers.IO) {
                try {
                    val quality = SoundQuality.values()[selected]
                    setSoundQualityStateUseCase.execute(quality)
                } catch (e: Throwable) {
                    // throwOrRecord gets the error first; if it returns, an Error event tells the
                    // screen.
                    Extensions.throwOrRecord(e)
                    settingsEvents.postValue(Event.Error(e as Exception))
                }
            }
            else -> {}
        }
    }

    /**
     * Runs on IO; failures are only recorded, and no event reaches the screen.
     */
    fun deleteHistory() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                resetHistoryUseCase.execute()
            } catch (e: Throwable) {
                Extensions.throwOrRecord(e)
            }
        }
    }

    fun isAutoplay() = player.settings.isAutoplay()

    /**
     * Each call builds a new mapped LiveData, so a caller should observe the one it got. An
     * unknown value such as 30000 is reported and shown as "REGULAR".
     */
    fun getBufferSize() = Transformations.map(player.settings.getBufferSize()) { integer ->
        when (integer) {
            15000 -> BufferSize.SMALL
            50000 -> BufferSize.REGULAR
            85000 -> BufferSize.BIG
            else -> {
                Extensions.throwOrRecord(Exception("unrecognized buffer size $integer"))
                BufferSize.REGULAR
            }
        }.name
    }

    /**
     * Connect on start and disconnect on stop tie the player connection to the observed owner.
     * This only happens once the view model has been added as that lifecycle's observer.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onLifeCycleStart() {
        player.connect()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        // Nothing is logged while the title is unset. If the page loaded before the first resume,
        // both getPage and this method log the page once.
        titleData.value?.let { logPage(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onLifeCycleStop() {
        player.disconnect()
    }

    private fun getPage() {
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching sends any Throwable to onFailure; results use postValue because this
            // block runs off the main thread.
            runCatching {
                getSettingsPageUseCase.execute()
            }.onSuccess { page ->
                itemsData.postValue(page.items)
                titleData.postValue(page.title)
                logPage(page.title)
            }.onFailure { e ->
                Extensions.throwOrRecord(e)
                settingsEvents.postValue(Event.Error(e as Exception))
            }
        }
    }

    /**
     * A fire-and-forget measurement; its failures are recorded and not shown.
     */
    private fun logPage(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(title))
            } catch (e: Throwable) {
                Extensions.throwOrRecord(e)
            }
        }
    }

    private fun onActionPressed(element: SettingsElement.ButtonAction) {
        when (element.actionType) {
            // Reset does not delete anything here; it only asks for a warning dialog, and
            // deleteHistory is a separate call.
            SettingsElement.ButtonAction.ActionType.RESET_HISTORY -> settingsEvents.postValue(Event.OpenWarningDialog)
            else -> {}
        }
    }

    private fun onEditorialPressed(element: SettingsElement.ArrowLinkMedia) {
        settingsEvents.postValue(Event.NavigateToElement(element.uid))
    }

    /**
     * The dialog opens with the current quality preselected, using that constant's ordinal.
     */
    private fun onSoundQualityOptionPressed(element: SettingsElement.SettingsOption) =
        settingsEvents.postValue(Event.OpenOptionDialog(element, SoundQuality.valueOf(soundQuality.value!!).ordinal))

    private fun onBufferSizeOptionPressed(element: SettingsElement.SettingsOption) {
        // Uses the same mapping as getBufferSize. For example, a stored 85000 becomes BIG, and
        // BIG's ordinal is the preselected index.
        val bufferSize = player.settings.getBufferSize().value!!
        settingsEvents.postValue(
            Event.OpenOptionDialog(
                element,
                when (bufferSize) {
                    15000 -> BufferSize.SMALL
                    50000 -> BufferSize.REGULAR
                    85000 -> BufferSize.BIG
                    else -> {
                        Extensions.throwOrRecord(Exception("unrecognized buffer size $bufferSize"))
                        BufferSize.REGULAR
                    }
                }.ordinal
            )
        )
    }

    private fun onLinkPressed(element: SettingsElement.ArrowLinkUrl) {
        when (element.linkType) {
            // Internal links also pass the element's title, while external links pass only the
            // URL.
            SettingsElement.LinkType.INTERNAL -> settingsEvents.postValue(Event.OpenInternalLink(element.url, element.title))
            SettingsElement.LinkType.EXTERNAL -> settingsEvents.postValue(Event.OpenExternalLink(element.url))
            else -> {}
        }
    }

    private fun onPlayerSwitchPressed(element: SettingsElement.PlayerSwitch) {
        when (element.switchType) {
            // Toggles autoplay by reading the current value and writing its negation.
            SettingsElement.PlayerSwitch.SwitchType.AUTOPLAY -> player.settings.setAutoplay(
                player.settings.isAutoplay().value!!.not()
            )
            else -> {}
        }
    }

    /**
     * Parameterless events are objects, and events that carry data are data classes.
     */
    sealed class Event {
        object OpenWarningDialog: Event()
        data class OpenInternalLink(val url: String, val title: String): Event()
        data class OpenOptionDialog(val options: SettingsElement.SettingsOption, val selectedIndex: Int): Event()
        object NavigateToUsercentrics: Event()
        object NavigateToNewsOptions: Event()
        data class OpenExternalLink(val url: String): Event()
        data class Error(val e: Exception): Event()
        data class NavigateToElement(val uid: String) : Event()
    }

}
