/*
 * Connects ExoPlayer events to the shared ExoPlayerDMH object, which supplies the player, media
 * session, repositories and notification helpers. Metadata callbacks keep the latest ICY title and
 * forward it while playing. Item transitions sync the queue index and metadata, and for media
 * other than streams or news they restore a saved position in a coroutine. Play/pause changes
 * store the playing flag and start or end a once-per-second progress tick. State changes turn
 * player states into a PlaybackStateCompat with the allowed transport actions.
 */
package de.jalriro.library.player

import android.support.v4.media.session.PlaybackStateCompat

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.icy.IcyInfo
import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.jalriro.library.player.utils.CallEverySecond

import kotlinx.coroutines.launch

class ExoPlayerDMHPlayerListener(private val dmh: ExoPlayerDMH) : Player.Listener {
    /**
     * Latest non-empty ICY title, stored even when paused and not forwarded; metadata with a null
     * or empty title leaves the old value in place.
     */
    var icyTitle: String? = null
    /**
     * One timer reused across every play/pause cycle; onIsPlayingChanged starts and ends it, and
     * stopTimer can also end it.
     */
    private val timer = CallEverySecond()

    override fun onMetadata(metadata: Metadata) {
        super.onMetadata(metadata)
        // Only the first IcyInfo entry is used; any later IcyInfo entries in the same Metadata are
        // ignored.
        val entry = (0 until metadata.length()).firstNotNullOfOrNull { metadata[it] as? IcyInfo } ?: return // no ICY info
        // Null and empty titles both become null here, so neither icyTitle nor the session event
        // changes.
        entry.title?.let { title ->
            if (title.isNotEmpty()) title else null
        }?.also {
            icyTitle = it
            // Only forward the title while the player is actually playing
            if (dmh.currentPlayer.isPlaying) dmh.mediaSession.sendIcyInfo(it)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error code goes to the log as a breadcrumb before the exception is recorded, so the
        // report carries it.
        FirebaseCrashlytics.getInstance().log("player::onPlayerError | errorCode:${error.errorCode}")
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Every branch, including else, wraps the PlaybackException in a plain Exception and
        // records it as a non-fatal report.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_AUDIO_TRACK_INIT_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_AUDIO_TRACK_WRITE_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_UNSPECIFIED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_REMOTE_ERROR -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_TIMEOUT -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_FAILED_RUNTIME_CHECK -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_UNSPECIFIED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_INVALID_HTTP_CONTENT_TYPE -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_BAD_HTTP_STATUS -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_FILE_NOT_FOUND -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_NO_PERMISSION -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_CLEARTEXT_NOT_PERMITTED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_IO_READ_POSITION_OUT_OF_RANGE -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_MALFORMED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_MALFORMED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_PARSING_CONTAINER_UNSUPPORTED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_PARSING_MANIFEST_UNSUPPORTED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DECODER_INIT_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DECODER_QUERY_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DECODING_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DECODING_FORMAT_EXCEEDS_CAPABILITIES -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DECODING_FORMAT_UNSUPPORTED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_UNSPECIFIED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_SCHEME_UNSUPPORTED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_PROVISIONING_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_CONTENT_ERROR -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_DISALLOWED_OPERATION -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_SYSTEM_ERROR -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_DEVICE_REVOKED -> crashlytics.recordException(Exception(error))
            PlaybackException.ERROR_CODE_DRM_LICENSE_EXPIRED -> crashlytics.recordException(Exception(error))
            else -> crashlytics.recordException(Exception(error))
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        FirebaseCrashlytics.getInstance().log("player::onMediaItemTransition | mediaItem:${mediaItem} reason:${reason}")
        // A null item skips every queue, session and position update.
        if (mediaItem != null) {
            // The repository index follows the player's window index, and the session gets the
            // value read back from the repository.
            dmh.queueRepository.setIndex(dmh.currentPlayer.currentWindowIndex)
            dmh.mediaSession.sendPlaylistIndex(dmh.queueRepository.getIndex())
            dmh.setMetadata()
            // Streams and news return here, so no saved position is looked up or applied for them.
            if (dmh.isAudioStreamOrNews()) return

            // The window index is read again when the coroutine runs, not taken from the earlier
            // read.
            dmh.mainScope.launch {
                // A missing item or id yields 0L, and any exception, including one from
                // getProgress, ends in a failed result. Worked numbers for the check below:
                // duration 600000 ms, progress 597000 is at least 595000, so seek to 0; progress
                // 120000 seeks to 120000; progress 0 does not seek.
                val result = kotlin.runCatching {
                    dmh.queueRepository.getAtIndex(dmh.currentPlayer.currentWindowIndex)?.id?.let {
                        dmh.mediaInfoRepository.getProgress(it)
                    } ?: 0L
                }

                // On failure the position is left where the player put it.
                if (result.isSuccess) {
                    result.getOrThrow().let {
                        // Wurde das Medium fast bis zum Ende gehört, beginnt es wieder von vorn
                        if (it >= (dmh.currentPlayer.duration - 5000)) {
                            dmh.currentPlayer.seekTo(0L)
                        } else {
                            if (it > 0L) dmh.currentPlayer.seekTo(it)
                        }
                    }
                }
            }
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Stored for every media type, before the stream/news check.
        dmh.queueRepository.saveIsPlaying(isPlaying)
        // Streams and news never start the progress tick.
        if (dmh.isAudioStreamOrNews()) return

        when (isPlaying) {
            // Each play start hands a new ExoPlayerDMHProgressTick to the same timer.
            true -> timer.start(ExoPlayerDMHProgressTick(dmh))
            else -> timer.end()
        }
    }

    /**
     * Each branch sets the Crashlytics key "PlayingState", so a report shows the last state
     * reached, then yields the state to publish.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        val state = when (playbackState) {
            Player.STATE_IDLE -> {
                FirebaseCrashlytics.getInstance().setCustomKey("PlayingState", "STATE_IDLE")
                FirebaseCrashlytics.getInstance().log("STATE_IDLE")
                PlaybackStateCompat.STATE_STOPPED
            }
            Player.STATE_BUFFERING -> {
                FirebaseCrashlytics.getInstance().setCustomKey("PlayingState", "STATE_BUFFERING")
                FirebaseCrashlytics.getInstance().log("STATE_BUFFERING")
                dmh.updateNotificationForPlay()
                PlaybackStateCompat.STATE_BUFFERING
            }
            Player.STATE_READY -> {
                // READY is split by isPlaying. Playing becomes PLAYING. Paused on-demand media
                // becomes PAUSED with a pause notification. Streams and news that are not playing
                // become STOPPED with a stop notification.
                if (dmh.currentPlayer.isPlaying) {
                    FirebaseCrashlytics.getInstance().setCustomKey("PlayingState", "STATE_READY_PLAY")
                    FirebaseCrashlytics.getInstance().log("STATE_READY_PLAY")
                    dmh.updateNotificationForPlay()
                    PlaybackStateCompat.STATE_PLAYING
                } else {
                    if (!dmh.isAudioStreamOrNews()) {
                        FirebaseCrashlytics.getInstance().setCustomKey("PlayingState", "STATE_READY_PAUSE")
                        FirebaseCrashlytics.getInstance().log("STATE_READY_PAUSE")
                        dmh.updateNotificationForPause()
                        PlaybackStateCompat.STATE_PAUSED
                    } else {
                        FirebaseCrashlytics.getInstance().setCustomKey("PlayingState", "STATE_READY_STOP")
                        FirebaseCrashlytics.getInstance().log("STATE_READY_STOP")
                        dmh.updateNotificationForStop()
                        PlaybackStateCompat.STATE_STOPPED
                    }
                }
            }
            Player.STATE_ENDED -> {
                FirebaseCrashlytics.getInstance().setCustomKey("PlayingState", "STATE_ENDED")
                FirebaseCrashlytics.getInstance().log("STATE_ENDED")
                // With session metadata, the notification is updated by media type. Without it, an
                // exception is recorded instead. In both cases the published state is STATE_NONE.
                when (dmh.mediaSession.controller.metadata) {
                    null -> null
                    else -> {
                        if (dmh.isAudioStreamOrNews()) {
                            dmh.updateNotificationForStop()
                        } else {
                            dmh.updateNotificationForPause()
                        }
                        PlaybackStateCompat.STATE_NONE
                    }
                }.also {
                    if (it == null) {
                        FirebaseCrashlytics.getInstance().recordException(Exception("mediaSession.controller.metadata is null"))
                    }
                }
                PlaybackStateCompat.STATE_NONE
            }
            else -> {
                // A value outside the four player states throws here, before any session state is
                // set.
                throw IllegalStateException()
            }
        }

        // Position comes from contentPosition and speed from the playback parameters. Streams and
        // news offer only play/pause; other media add skip next and previous.
        PlaybackStateCompat.Builder()
            .setState(state, dmh.currentPlayer.contentPosition, dmh.currentPlayer.playbackParameters.speed)
            .also { builder ->
                if (dmh.isAudioStreamOrNews()) {
                    builder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                } else {
                    builder.setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE or PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                }
            }
            .build().also { stateCompat ->
                dmh.mediaSession.setPlaybackState(stateCompat)
            }
    }


    /**
     * Ends the progress tick from outside, without a play-state change.
     */
    fun stopTimer() {
        timer.end()
    }
}
