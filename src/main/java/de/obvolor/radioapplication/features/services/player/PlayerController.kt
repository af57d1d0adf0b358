/*
 * Connects asynchronously to a media session through a MediaController and mirrors the remote
 * player's state into StateFlows for the UI. This class is the controller listener and receives
 * session extras for the sleep timer and the ad kind, while a separate Player.Listener tracks
 * media id, playback state, metadata and playing state. While a seekable item plays, a per-second
 * timer polls position and buffer. When the future resolves on the main executor, the listener is
 * attached and onConnected copies the current state; connect and disconnect attach and detach it
 * later, and onCleared releases everything. Commands are forwarded to the session and do nothing
 * while no controller exists.
 */
package de.obvolor.radioapplication.features.services.player

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionCommand
import de.obvolor.radioapplication.utils.log
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PlayerController(
    mediaControllerBuilder: MediaController.Builder,
    mainExecutor: Executor
): MediaController.Listener {

    /**
     * The listener is set before the build, so onExtrasChanged receives extras from the start of
     * the connection.
     */
    private val controllerFuture = mediaControllerBuilder.setListener(this).buildAsync()
    /**
     * Null until the future resolves and again after onCleared; every command uses ?. and is
     * silently dropped in those windows.
     */
    private var controller: MediaController? = null

    private val _mediaID: MutableStateFlow<String?> = MutableStateFlow(null)
    private val _playbackState: MutableStateFlow<Int> = MutableStateFlow(Player.STATE_IDLE)
    private val _metadata: MutableStateFlow<MediaMetadata> = MutableStateFlow(MediaMetadata.EMPTY)
    private val _isConnected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _isPlayerEmpty: MutableStateFlow<Boolean> = MutableStateFlow(true)
    private val _isPlaying: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val _isSleepActive: MutableStateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Updated only when a seekable item reaches READY, so non-seekable streams keep the last value
     * or the initial 1.
     */
    private val _duration: MutableStateFlow<Long> = MutableStateFlow(1L)
    /**
     * Filled from the service's extras by enum name, not from an AdListener in this process.
     */
    private val _adType: MutableStateFlow<AdListener.AdType> = MutableStateFlow(AdListener.AdType.NONE)
    private val _position: MutableStateFlow<Long> = MutableStateFlow(0L)
    private val _buffer: MutableStateFlow<Int> = MutableStateFlow(0)
    private val _sleepCountdown: MutableStateFlow<Long> = MutableStateFlow(0L)


    val playingAd get() = _adType
    val mediaId: StateFlow<String?> get() = _mediaID
    val isPlaying: StateFlow<Boolean> get() = _isPlaying
    val playbackState: StateFlow<Int> get() = _playbackState
    val metadata: StateFlow<MediaMetadata> get() = _metadata
    val duration get() = _duration

    val position get() = _position
    val buffer get() = _buffer

    /**
     * Read only while connected: casting a null controller to the non-null Player type throws.
     */
    val player get() = controller as Player
    val isPlayerEmpty: StateFlow<Boolean> get() = _isPlayerEmpty

    val isConnected: StateFlow<Boolean> get() = _isConnected

    private val controllerListener = object : Player.Listener {

            private val positionTimer = CallEverySecond()

            override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
                // A null item or id keeps the previous id.
                mediaItem?.mediaId?.let { _mediaID.value = it }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                _playbackState.value = playbackState
                // Duration and position are read once here for seekable items; afterwards the
                // timer keeps the position current.
                if (playbackState == Player.STATE_READY && controller?.isCurrentMediaItemSeekable == true) {
                    controller?.contentDuration?.let { _duration.value = it }
                    controller?.contentPosition?.let { _position.value = it }
                }
            }

            override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
                _metadata.value = mediaMetadata
                // Emptiness is recomputed together with metadata, since no other callback here
                // updates it.
                _isPlayerEmpty.value = controller?.mediaItemCount == 0

            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                _isPlaying.value = isPlaying

                // The timer polls only while a seekable item is playing. Pausing or switching to a
                // live stream ends it and freezes position and buffer at their last polled values.
                if(controller?.isCurrentMediaItemSeekable == true && isPlaying){
                    positionTimer.start{
                        _position.value = controller?.contentPosition ?: 0
                        _buffer.value = controller?.bufferedPercentage ?: 0
                    }
                } else positionTimer.end()
            }

            // Not a Player.Listener callback: init and connect call it to seed the flows, because
            // listeners report only later changes.
            fun onConnected() {
                _isConnected.value = true
                controller?.let { controller ->
                    _isPlayerEmpty.value = controller.mediaItemCount == 0
                    _metadata.value = controller.mediaMetadata
                    _playbackState.value = controller.playbackState
                    _mediaID.value = controller.currentMediaItem?.mediaId
                    _isPlaying.value = controller.isPlaying

                    // Replays both callbacks so the timer starts and the duration is read if the
                    // current item qualifies.
                    onIsPlayingChanged(controller.isPlaying)
                    onPlaybackStateChanged(controller.playbackState)
                }
            }
        }



    init {

        log("controller::init")
        controllerFuture.addListener(Runnable {
            log("controller::onConnected")
            // A failed or cancelled future, for example one released in onCleared, returns early
            // and leaves controller null and isConnected false.
            controller = runCatching { controllerFuture.get() }.getOrElse { return@Runnable } // not connected, or released before
            controller?.addListener(controllerListener)
            controllerListener.onConnected()
        }, mainExecutor)
    }


    override fun onExtrasChanged(controller: MediaController, extras: Bundle) {
        // Each key is checked separately, so a bundle may update only some of the values.
        if (extras.containsKey(PlayerService.SLEEP_TIME_EXTRAS_COUNTDOWN)) {
            _sleepCountdown.value = extras.getLong(PlayerService.SLEEP_TIME_EXTRAS_COUNTDOWN)
        }

        if (extras.containsKey(PlayerService.SLEEP_TIME_EXTRAS_IS_ACTIVE)) {
            _isSleepActive.value = extras.getBoolean(PlayerService.SLEEP_TIME_EXTRAS_IS_ACTIVE)
        }

        if(extras.containsKey(PlayerService.AD_EXTRAS_TYPE)) {
            // The string must match an AdType name; an absent value falls back to "NONE", and any
            // other name makes valueOf throw.
            _adType.value = AdListener.AdType.valueOf(extras.getString(PlayerService.AD_EXTRAS_TYPE, "NONE"))
        }
    }


    /**
     * Reattaches after disconnect; before the future resolves it does nothing, and init performs
     * the first attach.
     */
    fun connect(){
        controller?.let { controller ->
            controller.addListener(controllerListener)
            controllerListener.onConnected()
        }
    }

    /**
     * Keeps the controller so connect can resume later; the other flows keep their last values.
     */
    fun disconnect(){
        log("controller::disconnect")
        controller?.removeListener(controllerListener)
        _isConnected.value = false
    }

    /**
     * releaseFuture covers a connection still pending, release covers one already made, and
     * nulling the field stops further commands.
     */
    fun onCleared(){
        log("controller::cleared")
        MediaController.releaseFuture(controllerFuture)
        controller?.release()
        controller = null
    }


    /**
     * Replaces the whole playlist with one item that carries only an id, so the session must
     * resolve it to something playable.
     */
    fun addMedia(id: String) {
        val mediaItem = MediaItem.Builder().setMediaId(id).build()
        controller?.let {controller ->
            controller.setMediaItem(mediaItem)
            controller.prepare()
        }
    }
    fun play() = controller?.play()

    fun pause() = controller?.pause()
    /**
     * Uses apply, so the result is the controller rather than Unit.
     */
    fun setPosition(position: Long) = controller?.apply { seekTo(position) }

    fun minus() = controller?.seekBack()
    fun plus() = controller?.seekForward()


    fun setSleepTime(sleepTime: Long, ) {

        // The timer runs in the service; its progress returns through extras into sleepCountdown
        // and isSleepActive.
        controller?.sendCustomCommand(
            SessionCommand(PlayerService.SLEEP_TIME_ACTION_START, bundleOf(PlayerService.SLEEP_TIME_ARG_MS to sleepTime)),
            bundleOf()
        )
    }


    fun setBufferSize(bufferSize: Int) {

        controller?.sendCustomCommand(
            SessionCommand(PlayerService.ACTION_BUFFER_SIZE, bundleOf(PlayerService.ARG_BUFFER_SIZE to bufferSize)),
            bundleOf()
        )
    }

    val isSleepActive: StateFlow<Boolean> get() = _isSleepActive
    fun cancelSleep() {
        controller?.sendCustomCommand(
            SessionCommand(PlayerService.SLEEP_TIME_ACTION_STOP, bundleOf()),
            bundleOf()
        )
    }
    /**
     * Typed as MutableSharedFlow, so holders of this property can also emit into the countdown.
     */
    val sleepCountdown: MutableSharedFlow<Long> get() = _sleepCountdown

}
