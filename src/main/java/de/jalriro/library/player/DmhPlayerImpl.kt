/*
 * Client-side player facade that binds to StreamingService through a MediaBrowserCompat and
 * exposes its state as LiveData. The init block injects the repositories and builds the browser,
 * and connect() starts the binding. onConnected then builds a controller, registers the controller
 * callback, replays the current metadata and state, and stores the controller. Commands leave as
 * transport controls or named custom actions, and they are dropped while the browser is not
 * connected. State returns through controller callbacks and session events into the private
 * MutableLiveData fields that the settings, playlist, info and sleepTime objects read, while
 * progress and queue membership come from the injected repositories.
 */
package de.jalriro.library.player

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.google.firebase.analytics.FirebaseAnalytics
import de.jalriro.library.player.datasources.room.model.ProgressState
import de.jalriro.library.player.di.components.DaggerServiceComponent
import de.jalriro.library.player.di.modules.PlayerModule
import de.jalriro.library.player.di.modules.RoomModule
import de.jalriro.library.player.di.modules.SharedPreferencesModule
import de.jalriro.library.player.model.PlayableItem
import de.jalriro.library.player.repositories.MediaInfoRepository
import de.jalriro.library.player.repositories.QueueRepository
import de.jalriro.library.player.utils.Extensions.toPlayableItem
import javax.inject.Inject
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Callers must call connect() before any command takes effect, and disconnect() to release the
 * callback.
 */
class DmhPlayerImpl(private val context: Context) : DmhPlayer {

    /**
     * Set by injectDependencies during init and first read by methods called after construction.
     */
    @Inject
    lateinit var queueRepository: QueueRepository

    @Inject
    lateinit var mediaInfoRepository: MediaInfoRepository

    /**
     * Assigned only in onConnected, so reading it before the first connection throws; the
     * isInitialized and isConnected checks guard against that.
     */
    private lateinit var mediaController: MediaControllerCompat
    /**
     * Built in init because its constructor needs mediaBrowserConnectionCallback, which is
     * declared further down.
     */
    private lateinit var mediaBrowser: MediaBrowserCompat

    // the controls while the browser is connected; none before the first connection
    private val transportControls get() = if (mediaBrowser.isConnected) mediaController.transportControls else null

    /**
     * Internal, so other code in the module can also read or set the current item.
     */
    internal val _playableItem = MutableLiveData<PlayableItem?>()
    private val _playbackState = MutableLiveData<PlaybackStateCompat>()
    private val _buffer = MutableLiveData<Long?>()
    private val _isAutoPlay = MutableLiveData<Boolean>()
    private val _bufferSize = MutableLiveData<Int>()
    private val _icyInfo = MutableLiveData<String?>()
    private val _isActive = MutableLiveData<Boolean>()
    private val _remainingTime = MutableLiveData<Long?>()
    private val _playbackMediaIds = MutableLiveData<List<String>>()
    private val _playListIndex = MutableLiveData<Int?>()

    /**
     * Writes through LiveData.value, which LiveData allows only on the main thread, so these
     * callbacks must arrive there.
     */
    private val mMediaControllerCallback: MediaControllerCompat.Callback =
        object : MediaControllerCompat.Callback() {
            // A null state is ignored, so observers keep the last known state.
            override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
                playbackState?.let {
                    _playbackState.value = playbackState
                }
            }

            // When metadata is null or the conversion yields null, the previous item stays
            // published.
            override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
                metadata?.toPlayableItem()?.let {
                    _playableItem.value = it
                }
            }

            // Treated like a suspended connection so that the callback is unregistered from the
            // dead controller.
            override fun onSessionDestroyed() {
                mediaBrowserConnectionCallback.onConnectionSuspended()
            }

            // Each event name feeds one LiveData from its own bundle key, and unknown events are
            // ignored. Bundle getters return defaults for missing keys: a missing
            // ARG_PLAYLIST_INDEX publishes 0 and a missing ARG_SLEEP_TIME_ACTIVE publishes false.
            override fun onSessionEvent(event: String, extras: Bundle) {
                when (event) {
                    "EVENT_REMAINING_SLEEP_TIME" ->
                        _remainingTime.value =
                            extras.getLong("ARG_SLEEP_TIME_REMAINING_TIME")
                    "EVENT_IS_SLEEP_TIME_ACTIVE" ->
                        _isActive.value =
                            extras.getBoolean("ARG_SLEEP_TIME_ACTIVE")
                    "EVENT_IS_AUTOPLAY" ->
                        _isAutoPlay.value =
                            extras.getBoolean("ARG_IS_AUTOPLAY_ENABLED")
                    "EVENT_BUFFER_SIZE" ->
                        _bufferSize.value =
                            extras.getInt("ARG_BUFFER_SIZE")
                    "EVENT_PLAYLIST_INDEX" ->
                        _playListIndex.value =
                            extras.getInt("ARG_PLAYLIST_INDEX")
                    "EVENT_GET_BUFFER" ->
                        _buffer.value =
                            extras.getLong("ARG_PLAYBACK_BUFFER")
                    "EVENT_PLAYLIST_MEDIA_IDS" ->
                        _playbackMediaIds.value =
                            extras.getStringArrayList("ARG_PLAYLIST_MEDIA_IDS")
                    "EVENT_GET_ICY_INFO" ->
                        _icyInfo.value =
                            extras.getString("ARG_ICY_INFO")
                }
            }
        }

    private val mediaBrowserConnectionCallback =
        object : MediaBrowserCompat.ConnectionCallback() {
            override fun onConnected() {
                // A new controller is made for every connection from the token the browser just
                // received.
                val mediaController = MediaControllerCompat(
                    context,
                    mediaBrowser.sessionToken
                )
                mediaController.registerCallback(mMediaControllerCallback)

                // Asks the service for the sleep-timer state; replies come back as session events
                // handled above.
                mediaController.transportControls.sendCustomAction(
                    "ACTION_GET_SLEEP_TIME",
                    null
                )
                // The callback only reports later changes, so the current metadata and state are
                // pushed through it once by hand.
                mMediaControllerCallback.onMetadataChanged(mediaController.metadata)
                mediaController.playbackState?.let {
                    mMediaControllerCallback.onPlaybackStateChanged(it)
                }

                // Stored last; from now on transportControls returns this controller's controls
                // while the browser stays connected.
                this@DmhPlayerImpl.mediaController = mediaController
            }

            override fun onConnectionSuspended() {
                mediaController.unregisterCallback(mMediaControllerCallback)
                super.onConnectionSuspended()
            }

            // On a failed first connection no controller exists yet, hence the isInitialized
            // check.
            override fun onConnectionFailed() {
                if (::mediaController.isInitialized) mediaController.unregisterCallback(mMediaControllerCallback)
                super.onConnectionFailed()
            }
        }

    /**
     * Setters only send custom actions; the getters expose values the session reports through
     * EVENT_IS_AUTOPLAY and EVENT_BUFFER_SIZE and are never written here.
     */
    override val settings: DmhPlayer.Settings = object : DmhPlayer.Settings {
        override fun setAutoplay(isEnabled: Boolean) {
            transportControls
                ?.sendCustomAction(
                    "ACTION_SET_AUTOPLAY",
                    bundleOf("ARG_IS_AUTOPLAY_ENABLED" to isEnabled)
                )
        }

        override val isAutoplay: LiveData<Boolean>
            get() = _isAutoPlay

        override fun setBufferSize(bufferSize: Int) {
            transportControls
                ?.sendCustomAction(
                    "ACTION_UPDATE_BUFFER_SIZE",
                    bundleOf("ARG_BUFFER_SIZE" to bufferSize)
                )
        }

        override fun getBufferSize(): LiveData<Int> =
            _bufferSize
    }

    override val playlist: DmhPlayer.Playlist = object : DmhPlayer.Playlist {
        override fun clear() {
            transportControls
                ?.sendCustomAction("ACTION_CLEAR_PLAYLIST", bundleOf())
        }

        override fun getIndex(mediaId: String): LiveData<Int?> = _playListIndex

        // Progress comes from the repository, not from session events.
        override fun getProgress(mediaId: String): LiveData<Long?> {
            return mediaInfoRepository.getProgressLive(mediaId)
        }

        // A single item is wrapped into a one-element list and sent through the same
        // ACTION_SET_MEDIAS action.
        override fun set(playableItem: PlayableItem) {
            set(listOf(playableItem))
        }

        override fun set(playableItems: List<PlayableItem>) {
            transportControls
                ?.sendCustomAction(
                    "ACTION_SET_MEDIAS",
                    bundleOf("ARG_PLAYABLE_ITEMS" to playableItems)
                )
        }

        override fun remove(mediaId: String) {
            transportControls
                ?.sendCustomAction(
                    "ACTION_PLAYLIST_REMOVE",
                    bundleOf("ARG_PLAYLIST_REMOVE" to mediaId)
                )
        }

        // Queue membership is read from the repository, not from the session.
        override fun exist(mediaId: String): LiveData<Boolean?> {
            return queueRepository.exist(mediaId)
        }

        override fun getIds(): LiveData<List<String>> =
            _playbackMediaIds
    }

    override val info: DmhPlayer.Info = object : DmhPlayer.Info {
        // Each read builds a new mapped LiveData that is true only for STATE_PLAYING, so paused,
        // buffering or stopped all give false.
        override val isPlaying: LiveData<Boolean>
            get() = Transformations.map(_playbackState) { it.state == PlaybackStateCompat.STATE_PLAYING }

        override val buffer: LiveData<Long?>
            get() = _buffer

        override val playableItem: LiveData<PlayableItem?>
            get() = _playableItem

        override val playbackState: LiveData<PlaybackStateCompat>
            get() = _playbackState

        override val icyMetadataTitle: LiveData<String?>
            get() = _icyInfo
    }

    override val sleepTime: DmhPlayer.SleepTime = object : DmhPlayer.SleepTime {
        // The duration travels as ARG_SLEEP_TIME_MS; the countdown returns through
        // EVENT_REMAINING_SLEEP_TIME into getCountdown.
        override fun start(milliseconds: Long) {
            transportControls
                ?.sendCustomAction("start sleep time", bundleOf("ARG_SLEEP_TIME_MS" to milliseconds))
        }

        override fun stop() {
            transportControls?.sendCustomAction("stop sleep time", null)
        }

        override fun getCountdown(): LiveData<Long?> =
            _remainingTime

        override val isActive: LiveData<Boolean>
            get() = _isActive
    }

    /**
     * Runs after every property initializer above, so both callback objects exist when the browser
     * is built.
     */
    init {
        injectDependencies(context)
        mediaBrowser = MediaBrowserCompat(
            context,
            ComponentName(context, StreamingService::class.java),
            mediaBrowserConnectionCallback, null
        )
    }

    /**
     * Connecting is asynchronous; the outcome arrives in mediaBrowserConnectionCallback.
     */
    override fun connect() {
        mediaBrowser.connect()
    }

    /**
     * The controller is touched only while connected, since before the first connection it is not
     * yet assigned.
     */
    override fun disconnect() {
        if (mediaBrowser.isConnected) {
            mediaController.unregisterCallback(mMediaControllerCallback)
        }
        mediaBrowser.disconnect()
    }

    /**
     * The analytics event is logged even when the command is dropped for lack of a connection.
     */
    override fun play() {
        FirebaseAnalytics.getInstance(context).logEvent("action_play", bundleOf())
        transportControls?.play()
    }

    /**
     * The index is passed as a queue item id, for example 2 becomes 2L.
     */
    override fun setIndex(index: Int) {
        FirebaseAnalytics.getInstance(context).logEvent("action_change_index", bundleOf("index" to index))
        transportControls?.skipToQueueItem(index.toLong())
    }

    override fun pause() {
        FirebaseAnalytics.getInstance(context).logEvent("action_pause", bundleOf())
        transportControls?.pause()
    }

    override fun stop() {
        FirebaseAnalytics.getInstance(context).logEvent("action_change_stop", bundleOf())
        transportControls?.stop()
    }

    override fun plus() {
        FirebaseAnalytics.getInstance(context).logEvent("action_plus", bundleOf())
        transportControls?.sendCustomAction(
            "ACTION_PLUS",
            null
        )
    }

    override fun minus() {
        FirebaseAnalytics.getInstance(context).logEvent("action_minus", bundleOf())
        transportControls?.sendCustomAction(
            "ACTION_MINUS",
            null
        )
    }

    /**
     * Overload choice depends on the argument type: setPosition(50) sends 50 as a percent custom
     * action, while setPosition(50L) seeks to 50 milliseconds.
     */
    override fun setPosition(percent: Int) {
        transportControls
            ?.sendCustomAction(
                "ACTION_POSITION_PERCENT",
                bundleOf("ARG_POSITION_PERCENT" to percent)
            )
    }

    override fun setPosition(milliseconds: Long) {
        transportControls
            ?.seekTo(milliseconds)
    }

    /**
     * When disconnected this always calls play(), which logs the event and then drops the command.
     */
    override fun toggle() {
        if (mediaBrowser.isConnected && mediaController.playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            pause()
        } else {
            play()
        }
    }

    /**
     * Reuses the component stored on StreamingService so player and service share one dependency
     * graph; if none exists yet, one is built and stored there.
     */
    private fun injectDependencies(context: Context) {
        val serviceComponent = StreamingService.serviceComponent ?: DaggerServiceComponent.builder()
            .playerModule(PlayerModule(context))
            .roomModule(RoomModule(context))
            .sharedPreferencesModule(SharedPreferencesModule(context))
            .build().also {
            StreamingService.serviceComponent = it
        }
        serviceComponent.inject(this)
    }

    /**
     * Every call returns a new object bound to the given id; nothing is cached.
     */
    override fun getMedia(id: String): DmhPlayer.Media {
        return object : DmhPlayer.Media {

            /**
             * True whenever the current item has this id, whether or not it is actually playing.
             */
            override val isPlaying: LiveData<Boolean>
                get() = Transformations.map(_playableItem) { it?.id == id }

            /**
             * Starts a coroutine on the main dispatcher and returns at once; the upsert finishes
             * later and its result is not observed here.
             */
            override fun setAsListened(duration: Long) {
                MainScope().launch {
                    mediaInfoRepository.upsertState(
                        ProgressState(
                            id,
                            true,
                            floatArrayOf(1f),
                            duration,
                            0,
                            false
                        )
                    )
                }
            }

            /**
             * Returns the repository's live state for this id, so observers see writes from
             * setAsListened and setAsNotListened.
             */
            override fun getProgressStateLive(): LiveData<ProgressState> =
                mediaInfoRepository.getStateLive(id)

            /**
             * Suspends until the repository returns the stored state for this id.
             */
            override suspend fun getProgressState(): ProgressState {
                return mediaInfoRepository.getState(id)
            }

            /**
             * Writes a state with the flag false and zero award, using named arguments for the
             * remaining fields.
             */
            override fun setAsNotListened(duration: Long) {
                MainScope().launch {
                    mediaInfoRepository.upsertState(
                        ProgressState(
                            id,
                            false,
                            award = 0f,
                            lastPosition = duration.toFloat(),
                            duration = duration,
                            sleepTimeEnable = false
                        )
                    )
                }
            }
        }
    }

}
