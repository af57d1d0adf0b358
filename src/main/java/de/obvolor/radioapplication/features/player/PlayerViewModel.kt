/*
 * Connects a media player to a player screen: button presses go straight to the player, and the
 * player's state comes back as read-only LiveData. The four player info streams are wrapped with
 * resetOnStop and exposed through getters further down. One-shot UI actions such as navigation and
 * dialogs go out through the events SingleLiveEvent. As a LifecycleObserver it connects the player
 * on start, logs a page measurement on resume and disconnects on stop, so it must be added to the
 * screen's lifecycle. playDefaultMedia loads the last played media on the IO dispatcher, logs it,
 * then puts it in the playlist and starts playback.
 */
package de.obvolor.radioapplication.features.player

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.chromecast.GetCastStateUseCase
import de.obvolor.domain.usecases.history.GetLastMediaUseCase
import de.obvolor.domain.usecases.inAppRating.CheckForInAppReviewVisibilityUseCase
import de.obvolor.domain.usecases.inAppRating.SetInAppReviewAsShownUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.utils.convertMillisecondsToHMm
import de.obvolor.radioapplication.utils.resetOnStop
import de.obvolor.radioapplication.utils.toPlayableItem
import de.obvolor.radioapplication.utils.SingleLiveEvent
import de.jalriro.library.player.DmhPlayer
import de.jalriro.library.player.model.PlayableItem

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PlayerViewModel(private val player: DmhPlayer,
                      private val logEventUseCase: LogEventUseCase,
                      private val logInfonlineEventUseCase: LogInfonlineEventUseCase,
                      private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase,
                      private val getLastMediaUseCase: GetLastMediaUseCase,
                      private val getMediaUseCase: GetMediaUseCase,
                      private val setInAppReviewAsShownUseCase: SetInAppReviewAsShownUseCase,
                    checkInAppReviewVisibility: CheckForInAppReviewVisibilityUseCase,
                    getCastStateUseCase: GetCastStateUseCase)
    : ViewModel(), PlayerView.PlayerViewListener, LifecycleObserver {

    /**
     * Backing streams for the playableItem, icyMetadata, playbackState and buffer getters below,
     * each taken from player.info and passed through resetOnStop.
     */
    private val _playbackState = resetOnStop(player.info.playbackState)
    private val _playableItem = resetOnStop((player.info.playableItem))
    private val _icyMetadata = resetOnStop(player.info.icyMetadataTitle)
    private val _buffer = resetOnStop(player.info.buffer)
    private val _advertisementLinkUrl = MutableLiveData<String>()

    val events = SingleLiveEvent<Event>()
    /**
     * True when the playlist's id list is null or empty, so the screen can tell that there is
     * nothing to play.
     */
    val isPlayerEmpty = Transformations.map(player.playlist.getIds()) { it.isNullOrEmpty() }
    val castState = getCastStateUseCase.execute()

    // progress of the current item, taken from the unfiltered player source
    private val _progress = Transformations.switchMap(player.info.getPlayableItem()) { playableItem -> player.playlist.getProgress(playableItem.id) }

    init {
        // Runs once per ViewModel instance. postValue queues the dialog event instead of setting
        // it directly.
        if (checkInAppReviewVisibility.execute()) {
            events.postValue(Event.ShowInAppReviewDialog)
        }
    }

    override fun timeMinusPressed() {
        player.minus()
    }

    override fun timePlusPressed() {
        player.plus()
    }

    override fun playPressed() {
        player.play()
    }

    override fun stopPressed() {
        player.stop()
    }

    override fun pausePressed() {
        player.pause()
    }

    override fun coverPressed() {
        // An event is emitted only when a non-empty advertisement URL is held; with null or "" a
        // cover press does nothing.
        if (_advertisementLinkUrl.value.isNullOrEmpty().not()){
            events.value = Event.ShowAdvertisement(_advertisementLinkUrl.value)
        }

    }

    override fun seekBarProgressChange(percent: Int) {
        player.setPosition(percent)
    }

    fun setSleepTime(sleepTime: Long) {
        player.sleepTime.start(sleepTime)
    }

    fun stopSleepTimePressed() {
        player.sleepTime.stop()
    }

    /**
     * Shows the sleep timer dialog if no timer is active. Otherwise opens dialog to stop the timer.
     */
    fun onSleepTimerClicked() {
        // A null value, as before the timer stream has emitted, counts as inactive, so the start
        // dialog is shown.
        if (player.sleepTime.isActive().value == true){
            events.value = Event.ShowStopSleepTimerDialog
        } else {
            events.value = Event.ShowSleepTimerDialog
        }

    }

    fun onMenuClicked() {
        // The navigation event is set before logging, so it is already emitted even if the logging
        // failure below is rethrown by throwOrRecord.
        events.value = Event.NavigateToMenu
        kotlin.runCatching {
            logEventUseCase.execute("openMenu", Bundle())
        }.exceptionOrNull()?.run {
            this.throwOrRecord()
        }
    }

    fun onHistoryClicked() {
        events.value = Event.NavigateToHistory
    }

    fun setInAppReviewAsShown() {
        setInAppReviewAsShownUseCase.execute()
    }

    /**
     * Plays default media item
     */
    fun playDefaultMedia() {

        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // A missing last media gives a null uid. A non-null result of another PageElement
                // type makes the cast throw, which runCatching turns into a failure.
                val mediaUid = (getLastMediaUseCase.execute() as PageElement.MediaHistory?)?.uid
                val mediaElement: PlayerElement? =  mediaUid?.let { getMediaUseCase.execute(it) }

                // A null uid, a null media element or a null conversion all end in the exception
                // below, so onFailure handles them and playback is not touched.
                mediaElement?.toPlayableItem()?.let { mediaItem ->
                    logMedia(mediaItem)
                    mediaItem
                } ?: throw Exception("No default Media is provided")
            }.onSuccess { defaultMediaItem ->
                player.playlist.set(defaultMediaItem)
                // Play is called only after the playlist has been set, so playback starts with the
                // loaded item. This block still runs on the IO dispatcher.
                player.play()
            }.onFailure {
                it.throwOrRecord()
            }

        }
    }

    val playableItem : LiveData<PlayableItem> get() = _playableItem

    val icyMetadata : LiveData<String> get() = _icyMetadata

    val playbackState : LiveData<PlaybackStateCompat> get() = _playbackState

    val buffer : LiveData<Long> get() = _buffer

    val progress : LiveData<Long> get() = _progress

    val isSleepTimeActive : LiveData<Boolean> get() = player.sleepTime.isActive()
    /**
     * Converts each countdown value, in milliseconds, to display text through
     * convertMillisecondsToHMm.
     */
    val sleepCountDown : LiveData<String> get() = Transformations.map(player.sleepTime.getCountdown()) { it.convertMillisecondsToHMm() }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onLifeCycleStart() {
        // Paired with the disconnect in onLifeCycleStop, so the player connection is held only
        // between start and stop.
        player.connect()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        logPage()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onLifeCycleStop() {
        player.disconnect()
    }

    /**
     * Called from playDefaultMedia's coroutine. The three logs share one runCatching, so if an
     * earlier log throws, the later ones are skipped.
     */
    private suspend fun logMedia(playableItem: PlayableItem) {
        kotlin.runCatching {
            logEventUseCase.execute("loadMedia", Bundle().apply {
                    // The title is cut to at most 34 characters: a 50-character title keeps its
                    // first 34, and a 10-character title is kept whole.
                    putString("title", playableItem.title.substring(0, min(playableItem.title.length, 34)))
                    putString("type", playableItem.type.name)
                })
            logInfonlineEventUseCase.execute(
                TrackingRepository.InfolineEvents.PLAY,
                playableItem.title,
                playableItem.type.name
            )
                // The basic measurement uses the item's id, whereas the two logs above use its
                // title and type name.
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Media(playableItem.id))
        }.exceptionOrNull()?.run {
            this.throwOrRecord()
        }
    }

    private fun logPage() {
        // Runs on the IO dispatcher each time the screen resumes. Failures go to throwOrRecord, as
        // in the other logging calls.
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase
                    .BasicMeasurement.Page("Player"))
            }.exceptionOrNull()?.run {
                this.throwOrRecord()
            }
        }
    }


    /**
     * One-shot UI actions sent through events. Only ShowAdvertisement carries data: the URL that
     * coverPressed checked.
     */
    sealed class Event {
        data class ShowAdvertisement(val adUrl: String?): Event()
        object NavigateToMenu: Event()
        object NavigateToHistory: Event()
        object ShowSleepTimerDialog:Event()
        object ShowStopSleepTimerDialog:Event()
        object ShowInAppReviewDialog: Event()
    }

    companion object {
        val TAG = PlayerViewModel::class.java.name
    }
}
