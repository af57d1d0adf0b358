/*
 * Wraps a local ExoPlayer and a Cast player behind one media session. Whichever player is active
 * is kept in currentPlayer, and the queue, position and play state move between the two players
 * when a Cast session appears or ends. On construction it builds both players, attaches the shared
 * listener and session callback, and loads any saved queue from queueRepository into the active
 * player without starting playback; handleIntent then decides whether to play. The local player
 * always plays the shared playlist concatenation, while the Cast player gets converted queue
 * items. Notification and position work runs on mainScope, which destroy cancels before releasing
 * the session and the players.
 */
package de.jalriro.library.player

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import androidx.media.session.MediaButtonReceiver
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.cast.CastPlayer
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.gms.cast.framework.CastContext
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.jalriro.library.player.model.MediaType
import de.jalriro.library.player.repositories.MediaInfoRepository
import de.jalriro.library.player.repositories.QueueRepository
import de.jalriro.library.player.repositories.SettingsRepository
import de.jalriro.library.player.utils.CustomConverter
import de.jalriro.library.player.utils.Extensions.toMediaItem
import de.jalriro.library.player.utils.Extensions.toMediaMetadata
import de.jalriro.library.player.utils.Extensions.toMediaQueueItem
import de.jalriro.library.player.utils.Extensions.toMediaSource
import de.jalriro.library.player.utils.PlayerNotification
import kotlin.math.min
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ExoPlayerDMH private constructor(internal val context: Context,
                                       internal val settingsRepository: SettingsRepository,
                                       internal val mediaInfoRepository: MediaInfoRepository,
                                       internal val queueRepository: QueueRepository,
                                       internal val mediaSession: MediaSessionDMH) {
    /**
     * Coroutines for notifications and position saving run here, so they execute on the main
     * thread and stop once destroy cancels the scope.
     */
    internal val mainScope = MainScope()

    internal val mediaSessionToken: MediaSessionCompat.Token = mediaSession.sessionToken
    private var notificationListener: NotificationListener? = null

    /**
     * The one concatenation handed to every local player instance; setMediaSources and
     * updateBufferSize reuse this object instead of creating a new one.
     */
    internal val playlist = ConcatenatingMediaSource()
    private val mediaSessionCallback = ExoPlayerDMHMediaSessionCallback(this)
    internal val playerListener = ExoPlayerDMHPlayerListener(this)
    internal lateinit var player: SimpleExoPlayer
    internal lateinit var castPlayer: CastPlayer
    /**
     * Points at either player or castPlayer; every check such as currentPlayer == player decides
     * which of the two is active.
     */
    internal lateinit var currentPlayer: Player

    init {
        // create the exo player
        FirebaseCrashlytics.getInstance().log("player::init")
        player = createExoPlayer(settingsRepository.getBufferSize())
        castPlayer = createCastPlayer().also {
            it.repeatMode = Player.REPEAT_MODE_OFF
        }

        // If a Cast session already exists at startup, playback goes straight to the Cast player
        // and the local player stays empty.
        currentPlayer = if (castPlayer.isCastSessionAvailable) castPlayer else player
        currentPlayer.addListener(playerListener)
        mediaSession.setCallback(mediaSessionCallback)
        mediaSession.isActive = true

        // process the last saved state of medias (if any)
        queueRepository.all.takeIf { it.isNotEmpty() }?.also {
            // Restored media is loaded paused; handleIntent later sets playWhenReady from the
            // intent, the autoplay setting or the saved playing state.
            currentPlayer.playWhenReady = false

            if (currentPlayer == player) { // exo
                FirebaseCrashlytics.getInstance().setCustomKey(KEY_PLAYER_TYPE, "PLAYER")
                FirebaseCrashlytics.getInstance().log("player::init | PLAYER::prepare")
                setMediaSources(
                        player,
                        playlist,
                        it.map { playableItem -> playableItem.toMediaMetadata().toMediaSource(context) },
                        min(queueRepository.index, it.size - 1), 0L
                )
            } else { // cast
                FirebaseCrashlytics.getInstance().setCustomKey(KEY_PLAYER_TYPE, "CAST_PLAYER")
                FirebaseCrashlytics.getInstance().log("player::init | CAST_PLAYER::prepare")
                playerListener.stopTimer()
                // The clamped index is written back before setMetadata, because setMetadata reads
                // queueRepository.index and throws when it lies outside the queue.
                queueRepository.setIndex(min(queueRepository.index, it.size - 1))
                setMetadata()
                castPlayer.setMediaItems(
                        it.map { playableItem -> playableItem.toMediaMetadata().toMediaQueueItem().toMediaItem() },
                        queueRepository.index, 0
                )
            }
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_ON_PLAYLIST, it.map { playableItem -> playableItem.id }.toString())
        }
    }

    /**
     * Handles three cases: no intent, a plain start of StreamingService, or a media-button intent
     * carrying a KeyEvent. The elvis branch runs only for a null intent, because both let branches
     * yield a non-null value.
     */
    fun handleIntent(intent: Intent?) {
        intent?.let {
            if (it.action == null && it.component?.shortClassName == StreamingService::class.java.name) {
                FirebaseCrashlytics.getInstance().log("player::handleIntent | started by APP - isPlaying: ${settingsRepository.isAutoplayActivated()} ")
                currentPlayer.playWhenReady = settingsRepository.isAutoplayActivated()
            } else {
                (it.extras?.get(Intent.EXTRA_KEY_EVENT) as KeyEvent).also { keyEvent ->
                    FirebaseCrashlytics.getInstance().log("player::handleIntent | ${KeyEvent.keyCodeToString(keyEvent.keyCode)}")
                    MediaButtonReceiver.handleIntent(mediaSession, it) ?: FirebaseCrashlytics.getInstance().log("player::handleIntent | not Handled")
                }
            }
        } ?: FirebaseCrashlytics.getInstance().log("player::handleIntent | started by OS - isPlaying: ${queueRepository.getIsPlaying()} ").also {
            /* started by the OS without an intent:
            restore the playing state saved in the queue */
            currentPlayer.playWhenReady = queueRepository.getIsPlaying()
        }
    }

    fun setNotificationListener(notificationListener: NotificationListener) {
        this.notificationListener = notificationListener
    }

    fun destroy() {
        FirebaseCrashlytics.getInstance().log("player::destroy")
        // The scope is cancelled first so pending notification or position coroutines cannot touch
        // the session or players after they are released.
        mainScope.cancel()
        mediaSession.apply {
            isActive = false
            setCallback(null)
            release()
        }
        notificationListener = null
        // The active player is stopped and detached from the listener before both players are
        // released, so no further callbacks reach playerListener.
        currentPlayer.stop()
        currentPlayer.removeListener(playerListener)
        player.release()
        castPlayer.release()
        if (castPlayer.isCastSessionAvailable) { // end a still running cast session
            // Passing true ends the session and stops casting on the receiver too.
            CastContext.getSharedInstance(context)
                    .sessionManager
                    .endCurrentSession(true)
        }
    }

    /**
     * Rebuilds the local player with a new maximum buffer. While casting, only a fresh idle player
     * is created and currentPlayer stays the Cast player; the queue reaches the new player later
     * through onCastSessionUnavailable.
     */
    fun updateBufferSize(bufferSize: Int) {
        val oldPlayer = player
        player = if (castPlayer.isCastSessionAvailable) {
            createExoPlayer(bufferSize)
        } else {
            // Inside this block player still refers to the old instance, since the assignment
            // happens after the block runs; its window index and position seed the new player.
            val playing = currentPlayer.isPlaying
            player.removeListener(playerListener)
            player.stop()
            createExoPlayer(bufferSize).also {
                it.setMediaSource(playlist)
                FirebaseCrashlytics.getInstance().log("player::updateBufferSize | prepare")
                it.prepare()
                it.addListener(playerListener)
                // Audio streams resume at the default position of their window; other media resume
                // at the exact old position.
                if (isAudioStream()) {
                    it.seekToDefaultPosition(player.currentWindowIndex)
                } else {
                    it.seekTo(player.currentWindowIndex, player.currentPosition)
                }
                it.playWhenReady = playing
                currentPlayer = it
            }
        }
        // The old instance is released only after the new one has taken over the playlist and
        // listener.
        oldPlayer.release()
    }

    internal fun savePosition() {
        // The media ID comes from the session. When setProgress throws, a media info entry is
        // created with the current duration instead, and the progress from this call is not
        // stored.
        mainScope.launch {
            mediaSession.getMediaId()?.let { mediaID ->
                try {
                    mediaInfoRepository.setProgress(mediaID, currentPlayer.currentPosition)
                } catch (e: Throwable) {
                    mediaInfoRepository.createMediaInfo(mediaID, currentPlayer.duration)
                }
            } ?: FirebaseCrashlytics.getInstance().recordException(Exception("can't save position: no media Id provided"))
        }
    }

    /**
     * The local player counts as ended when its content position has reached the duration; the
     * Cast player counts as ended only when its queue is empty.
     */
    internal fun isCurrentMediaEnded(): Boolean {
        return if (currentPlayer == player) {
            currentPlayer.contentPosition >= currentPlayer.duration
        } else {
            currentPlayer.mediaItemCount == 0
        }
    }

    /**
     * Each update builds a new PlayerNotification from the session; the play variant also receives
     * whether the current item is a stream or news. Nothing happens while no listener is set.
     */
    internal fun updateNotificationForPlay() {
        mainScope.launch {
            notificationListener?.updateNotification(
                    PlayerNotification(
                            context,
                            mediaSession
                    ).getPlayNotification(isAudioStreamOrNews())
            )
        }
    }

    internal fun updateNotificationForPause() {
        mainScope.launch {
            notificationListener?.updateNotification(
                    PlayerNotification(
                            context,
                            mediaSession
                    ).getPauseNotification()
            )
        }
    }

    internal fun updateNotificationForStop() {
        mainScope.launch {
            notificationListener?.updateNotification(
                    PlayerNotification(
                            context,
                            mediaSession
                    ).getStopNotification()
            )
        }
    }

    /**
     * Metadata is taken from the queue at queueRepository.index, not from the player's window
     * index, so callers must keep the stored index in range. Otherwise this throws with the queue
     * size and index in the message.
     */
    internal fun setMetadata() {
        FirebaseCrashlytics.getInstance().log("player::setMetadata | ${queueRepository.getAtIndex(queueRepository.index)?.title}")
        queueRepository.all.getOrNull(queueRepository.index)?.also {
            mediaSession.setMetadata(it.toMediaMetadata())
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TRACK_INDEX, currentPlayer.currentWindowIndex)
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TRACK_ID, it.id)
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TRACK_TITLE, it.title)
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TRACK_ART, it.artURL ?: "no image provided")
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_TRACK_URI, it.mediaURI)
        } ?: throw Exception("medias: ${queueRepository.all.size}  index: ${queueRepository.index} ")
    }

    /**
     * On Cast the type comes from the queue item at the stored index, and a missing item gives
     * false; locally the media session answers.
     */
    internal fun isAudioStreamOrNews(): Boolean {
        return if (currentPlayer == castPlayer) {
            queueRepository.getAtIndex(queueRepository.index)?.let {
                it.type == MediaType.TYPE_AUDIO_NEWS ||
                        it.type == MediaType.TYPE_AUDIO_STREAM
            } ?: false
        } else mediaSession.isAudioStreamOrNews()
    }

    private fun isAudioStream(): Boolean {
        return if (currentPlayer == castPlayer) {
            queueRepository.getAtIndex(queueRepository.index)?.let {
                it.type == MediaType.TYPE_AUDIO_STREAM
            } ?: false
        } else mediaSession.isAudioStream()
    }

    /**
     * bufferSize becomes the maximum buffer in milliseconds with a fixed 15000 ms minimum;
     * DefaultLoadControl rejects a maximum below the minimum, so bufferSize must be at least
     * 15000.
     */
    private fun createExoPlayer(bufferSize: Int): SimpleExoPlayer {
        return SimpleExoPlayer.Builder(context)
                .setUseLazyPreparation(false)
                .setAudioAttributes(AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.CONTENT_TYPE_SPEECH).build(), true)
                .setLoadControl(DefaultLoadControl.Builder()
                        .setBufferDurationsMs(
                                15000,
                                bufferSize,
                                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                                DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS
                        )
                        .build())
                .setHandleAudioBecomingNoisy(true)
                .setWakeMode(C.WAKE_MODE_NETWORK)
                .build().also {
                    it.repeatMode = Player.REPEAT_MODE_OFF
                }
    }

    private fun createCastPlayer(): CastPlayer {
        return CastPlayer(CastContext.getSharedInstance(context), CustomConverter()).also {
            it.setSessionAvailabilityListener(object : SessionAvailabilityListener {
                // Hands playback to Cast: the listener moves first, and playWhenReady carries over
                // only if the local player was not idle. The queue starts at the local window and
                // position. isAudioStream still sees the local player as current here, so the
                // media session answers it, and streams start at 0.
                override fun onCastSessionAvailable() {
                    FirebaseCrashlytics.getInstance().setCustomKey(KEY_PLAYER_TYPE, "CAST_PLAYER")
                    playerListener.stopTimer()
                    player.removeListener(playerListener)
                    castPlayer.addListener(playerListener)
                    castPlayer.playWhenReady = if (player.playbackState != Player.STATE_IDLE) player.playWhenReady else false
                    FirebaseCrashlytics.getInstance().log("player::onCastSessionAvailable | prepare")
                    castPlayer.setMediaItems(
                            queueRepository.all.map { playableItem -> playableItem.toMediaMetadata().toMediaQueueItem().toMediaItem() },
                            player.currentWindowIndex,
                            if (isAudioStream()) 0L else player.currentPosition
                    )
                    // The local player is stopped and emptied before currentPlayer switches, so
                    // only the Cast player holds media afterwards.
                    player.stop()
                    player.clearMediaItems()
                    currentPlayer = castPlayer
                }

                // Mirror of the hand-off above. Since currentPlayer is still the Cast player here,
                // isAudioStream reads the type from the queue item at the stored index.
                override fun onCastSessionUnavailable() {
                    FirebaseCrashlytics.getInstance().setCustomKey(KEY_PLAYER_TYPE, "PLAYER")
                    castPlayer.removeListener(playerListener)
                    player.addListener(playerListener)
                    player.playWhenReady = if (castPlayer.playbackState != Player.STATE_IDLE) castPlayer.playWhenReady else false
                    FirebaseCrashlytics.getInstance().log("player::onCastSessionUnavailable | prepare")
                    setMediaSources(
                            player,
                            playlist,
                            queueRepository.all.map { playableItem -> playableItem.toMediaMetadata().toMediaSource(context) },
                            castPlayer.currentWindowIndex,
                            if (isAudioStream()) 0L else castPlayer.currentPosition
                    )
                    castPlayer.stop()
                    castPlayer.clearMediaItems()
                    currentPlayer = player
                }
            })
        }
    }

    /**
     * Clears and refills the shared concatenation, sets it as the player's single source and
     * starts at the given window index and position inside it. prepare is needed for the player to
     * start loading.
     */
    internal fun setMediaSources(exoPlayer: SimpleExoPlayer,
                                 playlist: ConcatenatingMediaSource,
                                 mediaSources: Collection<MediaSource>,
                                 index: Int,
                                 position: Long) {
        playlist.clear()
        playlist.addMediaSources(mediaSources)
        exoPlayer.setMediaSources(listOf(playlist), index, position)
        exoPlayer.prepare()
    }

    /**
     * Receives every notification built on mainScope by the updateNotificationFor methods.
     */
    interface NotificationListener {
        fun updateNotification(notification: Notification)
    }

    companion object {
        /**
         * Custom key names under which the player state and current track are written to
         * Crashlytics.
         */
        const val KEY_PLAYER_TYPE = "PlayerType"
        const val KEY_PLAYING_STATE = "PlayingState"
        const val KEY_ON_PLAYLIST = "OnPlaylist"
        const val KEY_TRACK_ID = "TrackID"
        const val KEY_TRACK_INDEX = "TrackIndex"
        const val KEY_TRACK_TITLE = "TrackTitle"
        const val KEY_TRACK_ART = "TrackArt"
        const val KEY_TRACK_URI = "TrackURI"

        /**
         * The parameters take the repositories in a different order than the private constructor;
         * the call below passes them in the constructor's order.
         */
        operator fun invoke(context: Context,
                            mediaInfoRepository: MediaInfoRepository,
                            settingsRepository: SettingsRepository,
                            queueRepository: QueueRepository,
                            mediaSession: MediaSessionDMH): ExoPlayerDMH {
            return ExoPlayerDMH(context, settingsRepository, mediaInfoRepository, queueRepository, mediaSession)
        }
    }
}
