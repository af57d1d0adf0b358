/*
 * Setup in onCreate has to build the IMA ads loader before the first player, because createPlayer
 * hands every new player to that loader and the media source factory reads it through a lambda;
 * the session is then built around that player. State reaches controllers only through session
 * extras. setExtras merges keys into the current extras, so the ad type, the sleep countdown and
 * its active flag sit side by side. Custom commands from controllers drive the sleep timer and the
 * buffer size, and a buffer change swaps in a whole new player. Requests that need the domain
 * layer run as coroutines on the main-thread scope, and future turns them into the futures Media3
 * expects.
 */
package de.obvolor.radioapplication.features.services.player

import android.os.Bundle
import android.os.CountDownTimer
import androidx.core.os.bundleOf
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import androidx.media3.session.SessionCommand
import androidx.media3.session.SessionResult
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.repositories.HistoryRepository
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.radioapplication.features.services.player.Utils.toMediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The app's playback service: a Media3 library session over ExoPlayer (with IMA ads) that PlayerController talks to.
 * It turns media ids into items, runs the sleep timer and the buffer size commands, and answers the browse tree.
 */
class PlayerService : MediaLibraryService() {

    /**
     * Koin's inject delegates are lazy, so each dependency is looked up on first use rather than
     * when the service is constructed.
     */
    private val getMediaUseCase: GetMediaUseCase by inject()
    private val historyRepository: HistoryRepository by inject()
    private val addMediaToHistoryUseCase: AddMediaToHistoryUseCase by inject()
    private val trackingRepository: TrackingRepository by inject()
    /**
     * onCreate attaches the IMA companion slot to this object's container, and createPlayer passes
     * the same object to the media source factory as its ad view provider.
     */
    private val adViews: AdViews by inject()

    /**
     * Coroutines here run on the main thread, where the player and the session are used.
     * SupervisorJob keeps one failing child from cancelling the others, and onDestroy cancels the
     * whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private lateinit var session: MediaLibrarySession
    /**
     * Public to read but assigned only in onCreate, and released in onDestroy after the player it
     * serves.
     */
    lateinit var adsLoader: ImaAdsLoader
        private set
    /**
     * Null when no countdown runs; startSleepTimer replaces it and stopSleepTimer clears it.
     */
    private var sleepTimer: CountDownTimer? = null

    /**
     * Maximum buffer in milliseconds for the load control, written only by updateBufferSize, so
     * every player built later uses the last requested value.
     */
    var bufferSize = DEFAULT_BUFFER_SIZE
        private set

    override fun onCreate() {
        super.onCreate()
        // The slot draws into the shared AdViews container and must exist before the loader,
        // because the builder receives it.
        val companionAdSlot = ImaSdkFactory.getInstance().createCompanionAdSlot().apply { setContainer(adViews.companion) }
        val adListener = AdListener(companionAdSlot)
        adsLoader = ImaAdsLoader.Builder(this)
            .setAdEventListener(adListener)
            .setCompanionAdSlots(listOf(companionAdSlot))
            .build()
        // The player must be created after adsLoader is assigned, because createPlayer calls
        // adsLoader.setPlayer and the lateinit would otherwise be read uninitialised.
        session = MediaLibrarySession.Builder(this, createPlayer(bufferSize), SessionCallback()).build()
        scope.launch {
            // Each adType emission is published by its name under AD_EXTRAS_TYPE, so controllers
            // read the ad type from the session extras.
            adListener.adType.collect { setExtras(bundleOf(AD_EXTRAS_TYPE to it.name)) }
        }
    }

    /**
     * Every controller gets the one session, whatever its ControllerInfo.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo) = session

    override fun onDestroy() {
        // The timer is cancelled first, so onFinish can't pause a released player. The scope goes
        // next, stopping collectors and pending lookups before the player and session are
        // released, and the ads loader is released last.
        sleepTimer?.cancel()
        scope.cancel()
        session.player.release()
        session.release()
        adsLoader.release()
        super.onDestroy()
    }

    /**
     * Buffers between MIN_BUFFER and bufferSize milliseconds, 15 s to 50 s by default. It sets
     * speech audio with audio focus handling, pausing when audio becomes noisy (such as headphones
     * unplugged), a network wake lock and IMA ad insertion through the shared loader. The seek
     * buttons jump 10 s back and 30 s forward.
     */
    private fun createPlayer(bufferSize: Int): ExoPlayer = ExoPlayer.Builder(this)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_SPEECH).build(), true)
        .setLoadControl(
            DefaultLoadControl.Builder().setBufferDurationsMs(
                MIN_BUFFER, bufferSize,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
            ).build()
        )
        .setMediaSourceFactory(DefaultMediaSourceFactory(this).setLocalAdInsertionComponents({ adsLoader }, adViews))
        .setSeekBackIncrementMs(SEEK_BACK_MS)
        .setSeekForwardIncrementMs(SEEK_FORWARD_MS)
        .setHandleAudioBecomingNoisy(true)
        .setWakeMode(C.WAKE_MODE_NETWORK)
        .build()
        .also {
            // The loader is rebound to each new player, including the replacement from
            // updateBufferSize, and playerListener is attached before the player is returned.
            adsLoader.setPlayer(it)
            it.addListener(playerListener)
        }

    /**
     * On each item change, the new id is added to the history and logged to tracking. Failures are
     * wrapped with the id and passed to throwOrRecord, so they don't escape the scope.
     */
    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // A null item (the playlist became empty) records nothing.
            val id = mediaItem?.mediaId ?: return
            scope.launch {
                try {
                    // History comes first, so if it throws, logMedia is skipped for that id.
                    addMediaToHistoryUseCase.execute(id)
                    trackingRepository.logMedia(id)
                } catch (e: Exception) {
                    Exception("onMediaItemTransition | id:$id", e).throwOrRecord()
                }
            }
        }
    }

    /** A new player with the given buffer, which takes over the items, the position and the play state. */
    private fun updateBufferSize(size: Int) {
        // Stored before the swap, so bufferSize already reports the value the new player uses.
        bufferSize = size
        val old = session.player
        val player = createPlayer(size).apply {
            // Copies every item and the current index. A live item gets C.TIME_UNSET and starts at
            // its default live position; any other item resumes where it was, e.g. 42 000 ms into
            // an episode.
            setMediaItems((0 until old.mediaItemCount).map { old.getMediaItemAt(it) }, old.currentMediaItemIndex,
                if (old.isCurrentMediaItemLive) C.TIME_UNSET else old.currentPosition)
            playWhenReady = old.playWhenReady
            prepare()
        }
        // The listener moves with the player, so only the new one reports item changes to history
        // and tracking.
        old.removeListener(playerListener)
        // The session switches controllers to the new player before the old one is released, so
        // the session never points at a released player.
        session.player = player
        old.release()
    }

    /**
     * Any running countdown is cancelled first. A missing SLEEP_TIME_ARG_MS reads as 0, and
     * CountDownTimer with 0 ms finishes at once and pauses playback.
     */
    private fun startSleepTimer(ms: Long) {
        sleepTimer?.cancel()
        sleepTimer = object : CountDownTimer(ms, 1000) {
            // Each tick publishes the remaining time, e.g. 900 000 ms, then about 899 000, down to
            // about 1 000, together with the active flag.
            override fun onTick(millisUntilFinished: Long) =
                setExtras(bundleOf(SLEEP_TIME_EXTRAS_COUNTDOWN to millisUntilFinished, SLEEP_TIME_EXTRAS_IS_ACTIVE to true))

            override fun onFinish() {
                // session.player is read at the end, so a buffer swap during the countdown still
                // pauses the current player.
                session.player.pause()
                stopSleepTimer()
            }
        }.start()
    }

    private fun stopSleepTimer() {
        sleepTimer?.cancel()
        sleepTimer = null
        // Publishes 0 and inactive, so controllers showing the countdown reset; this also runs as
        // the last step of a finished timer.
        setExtras(bundleOf(SLEEP_TIME_EXTRAS_COUNTDOWN to 0L, SLEEP_TIME_EXTRAS_IS_ACTIVE to false))
    }

    private fun setExtras(extras: Bundle) {
        // Merges into a copy of the current extras instead of replacing them, so the sleep keys
        // and AD_EXTRAS_TYPE don't erase each other; each call sends the whole bundle to
        // controllers.
        session.setSessionExtras(Bundle(session.sessionExtras).apply { putAll(extras) })
    }

    /**
     * Returns the future at once and completes it from a main-scope coroutine, with the block's
     * result or with the Exception it threw.
     */
    private fun <T> future(block: suspend () -> T): ListenableFuture<T> = SettableFuture.create<T>().also { future ->
        scope.launch {
            try {
                future.set(block())
            } catch (e: Exception) {
                future.setException(e)
            }
        }
    }

    /**
     * A failed lookup throws, and future turns that into a failed result for the controller.
     */
    private suspend fun resolve(id: String): MediaItem = with(Utils) { getMediaUseCase.execute(id).toMediaItem() }

    private inner class SessionCallback : MediaLibrarySession.Callback {

        override fun onConnect(session: MediaSession, controller: MediaSession.ControllerInfo): MediaSession.ConnectionResult {
            // Adds the three custom commands to the defaults; onCustomCommand only receives
            // commands listed here.
            val commands = MediaSession.ConnectionResult.DEFAULT_SESSION_AND_LIBRARY_COMMANDS.buildUpon()
                .add(SessionCommand(SLEEP_TIME_ACTION_START, Bundle.EMPTY))
                .add(SessionCommand(SLEEP_TIME_ACTION_STOP, Bundle.EMPTY))
                .add(SessionCommand(ACTION_BUFFER_SIZE, Bundle.EMPTY))
                .build()
            return MediaSession.ConnectionResult.AcceptedResultBuilder(session).setAvailableSessionCommands(commands).build()
        }

        override fun onCustomCommand(
            session: MediaSession, controller: MediaSession.ControllerInfo, customCommand: SessionCommand, args: Bundle
        ): ListenableFuture<SessionResult> {
            // Arguments come from the command's own customExtras, not from args.
            when (customCommand.customAction) {
                SLEEP_TIME_ACTION_START -> startSleepTimer(customCommand.customExtras.getLong(SLEEP_TIME_ARG_MS))
                SLEEP_TIME_ACTION_STOP -> stopSleepTimer()
                // A missing ARG_BUFFER_SIZE restores DEFAULT_BUFFER_SIZE. Every call rebuilds the
                // player, even when the size hasn't changed.
                ACTION_BUFFER_SIZE -> updateBufferSize(customCommand.customExtras.getInt(ARG_BUFFER_SIZE, DEFAULT_BUFFER_SIZE))
                else -> return Futures.immediateFuture(SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED))
            }
            // Success is reported after the synchronous work has already run on the calling
            // thread.
            return Futures.immediateFuture(SessionResult(SessionResult.RESULT_SUCCESS))
        }

        override fun onAddMediaItems(
            mediaSession: MediaSession, controller: MediaSession.ControllerInfo, mediaItems: MutableList<MediaItem>
        ): ListenableFuture<MutableList<MediaItem>> = future { mediaItems.map { resolve(it.mediaId) }.toMutableList() }

        override fun onGetLibraryRoot(
            session: MediaLibrarySession, browser: MediaSession.ControllerInfo, params: LibraryParams?
        ): ListenableFuture<LibraryResult<MediaItem>> = Futures.immediateFuture(LibraryResult.ofItem(Utils.rootItem, params))

        override fun onGetItem(
            session: MediaLibrarySession, browser: MediaSession.ControllerInfo, mediaId: String
        ): ListenableFuture<LibraryResult<MediaItem>> = future { LibraryResult.ofItem(resolve(mediaId), null) }

        override fun onGetChildren(
            session: MediaLibrarySession, browser: MediaSession.ControllerInfo, parentId: String,
            page: Int, pageSize: Int, params: LibraryParams?
        ): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> = future {
            val children = when (parentId) {
                // The tree has two levels: the root lists the playlist and history nodes, and any
                // other parent, a leaf id included, gets an empty list.
                Utils.rootItem.mediaId -> listOf(Utils.playlistItem, Utils.historyItem)
                // The qualifier is needed because the callback parameter named session shadows the
                // field; the children are the current player's queue.
                Utils.playlistItem.mediaId -> this@PlayerService.session.player.let { p -> (0 until p.mediaItemCount).map { p.getMediaItemAt(it) } }
                // first() takes the current history snapshot instead of keeping the flow open.
                Utils.historyItem.mediaId -> with(Utils) { historyRepository.getHistory().first().map { it.toMediaItem() } }
                else -> emptyList()
            }
            LibraryResult.ofItemList(children, params)
        }
    }

    /**
     * These names are shared with controllers: senders must use the same action and argument keys,
     * and readers the same extras keys.
     */
    companion object {
        const val SLEEP_TIME_ACTION_START = "SLEEP_TIME_ACTION_START"
        const val SLEEP_TIME_ACTION_STOP = "SLEEP_TIME_ACTION_STOP"
        const val SLEEP_TIME_ARG_MS = "SLEEP_TIME_ARG_MS"
        const val SLEEP_TIME_EXTRAS_COUNTDOWN = "SLEEP_TIME_EXTRAS_COUNTDOWN"
        const val SLEEP_TIME_EXTRAS_IS_ACTIVE = "SLEEP_TIME_EXTRAS_IS_ACTIVE"
        const val ACTION_BUFFER_SIZE = "ACTION_BUFFER_SIZE"
        const val ARG_BUFFER_SIZE = "ARG_BUFFER_SIZE"
        const val AD_EXTRAS_TYPE = "AD_EXTRAS_TYPE"
        /**
         * Milliseconds, used as the load control's maximum buffer; MIN_BUFFER is its minimum.
         */
        const val DEFAULT_BUFFER_SIZE = 50000
        private const val MIN_BUFFER = 15000
        private const val SEEK_BACK_MS = 10_000L
        private const val SEEK_FORWARD_MS = 30_000L
    }
}
