/*
 * Handles media-session commands by driving the owner's current player, which is either the local
 * player or the cast player, along with the owner's queue repository and playlist. Custom actions
 * load or clear the queue, report state, run a sleep timer, seek and change settings. The standard
 * callbacks play, pause and seek, and hardware media keys are mapped onto those callbacks. The
 * sleep timer's state lives in this class and is reported to the session whenever it changes.
 * onSeekTo is the shared seek path, so every seek (percent, step and key seeks) first calls
 * owner.savePosition.
 */
package de.jalriro.library.player

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import android.view.KeyEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.jalriro.library.player.model.PlayableItem
import de.jalriro.library.player.utils.Extensions.toMediaItem
import de.jalriro.library.player.utils.Extensions.toMediaMetadata
import de.jalriro.library.player.utils.Extensions.toMediaQueueItem
import de.jalriro.library.player.utils.Extensions.toMediaSource
import de.jalriro.library.player.utils.GeneralConst

class ExoPlayerDMHMediaSessionCallback(private val owner: ExoPlayerDMH) : MediaSessionCompat.Callback() {

    /**
     * Null until the first sleep-time start; a new timer replaces it on each start, and it is
     * cancelled on stop or finish.
     */
    private var countDownTimer: CountDownTimer? = null
    private var isSleepTimeActive = false
    /**
     * Milliseconds left as of the last tick, which ACTION_GET_SLEEP_TIME reports; reset to 0 when
     * the timer finishes or is stopped.
     */
    private var remainingSleepTime = 0L

    override fun onCustomAction(action: String, extras: Bundle?) {
        when (action) {
            "ACTION_SET_MEDIAS" -> {
                owner.queueRepository.clear()

                // The new list replaces the whole queue; if extras or ARG_PLAYABLE_ITEMS is
                // missing, the `!!` throws.
                val items: List<PlayableItem> = extras!!.getParcelableArrayList("ARG_PLAYABLE_ITEMS")!!
                owner.queueRepository.add(items)

                FirebaseCrashlytics.getInstance().run {
                    setCustomKey("OnPlaylist", items.map { it.id }.toString())
                }
                // Loading a list never starts playback by itself; a later onPlay sets
                // playWhenReady.
                owner.currentPlayer.playWhenReady = false
                // Any player other than the local one is handled as the cast player.
                if (owner.currentPlayer != owner.player) {
                    owner.playerListener.stopTimer()
                    FirebaseCrashlytics.getInstance().log("player::ACTION_SET_MEDIAS | CAST_PLAYER::prepare")
                    owner.castPlayer.setMediaItems(items.map { it.toMediaMetadata().toMediaQueueItem().toMediaItem() })
                    owner.setMetadata()
                } else {
                    FirebaseCrashlytics.getInstance().log("player::ACTION_SET_MEDIAS | PLAYER::prepare")
                    with(owner) {
                        // The local player starts at the first item, index 0, from position 0.
                        setMediaSources(
                            player,
                            playlist,
                            items.map {
                                it.toMediaMetadata().toMediaSource(context)
                            },
                            0,
                            0L
                        )
                    }
                }
            }
            "ACTION_CLEAR_PLAYLIST" -> {
                // Player items, the owner's playlist and the repository are all cleared so the
                // three stay in step.
                owner.currentPlayer.clearMediaItems()
                owner.playlist.clear()
                owner.queueRepository.clear()
            }
            "ACTION_GET_SLEEP_TIME" -> {
                // Besides the sleep state, this action sends a full snapshot: queue ids and index,
                // autoplay and buffer size. The stream title and buffer position are added only
                // while playing.
                owner.mediaSession.sendRemainingSleepTime(remainingSleepTime)
                owner.mediaSession.sendIsSleepTimeActive(isSleepTimeActive)
                owner.mediaSession.sendPlaylistMediaIds(owner.queueRepository.getAll().map { it.id })
                owner.mediaSession.sendPlaylistIndex(owner.queueRepository.index)
                owner.mediaSession.sendIsAutoplay(owner.settingsRepository.isAutoplayActivated())
                owner.mediaSession.sendBufferSize(owner.settingsRepository.getBufferSize())
                if (owner.currentPlayer.isPlaying) {
                    // The ICY title is sent only for streams or news, and only once a title has
                    // been received.
                    if (owner.mediaSession.isAudioStreamOrNews()) owner.playerListener.icyTitle?.let { owner.mediaSession.sendIcyInfo(it) }
                    owner.mediaSession.sendBufferPosition(owner.currentPlayer.bufferedPosition)
                }
            }
            "start sleep time" -> {
                countDownTimer?.cancel() // a new start replaces the running timer
                isSleepTimeActive = true
                owner.mediaSession.sendIsSleepTimeActive(isSleepTimeActive)
                // Counts down from ARG_SLEEP_TIME_MS with one tick per second, so 60000 ms gives
                // about 60 remaining-time updates to the session.
                countDownTimer = object : CountDownTimer((extras!!.getLong("ARG_SLEEP_TIME_MS")), 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        remainingSleepTime = millisUntilFinished
                        owner.mediaSession.sendRemainingSleepTime(remainingSleepTime)
                    }

                    override fun onFinish() {
                        countDownTimer?.cancel()
                        isSleepTimeActive = false
                        remainingSleepTime = 0L
                        owner.mediaSession.sendIsSleepTimeActive(isSleepTimeActive)
                        owner.mediaSession.sendRemainingSleepTime(remainingSleepTime)
                        // Resolves to this callback's onPause, so playback pauses when the timer
                        // runs out.
                        onPause()
                    }
                }

                countDownTimer?.start()
            }
            "stop sleep time" -> {
                // Unlike onFinish, stopping sends only the inactive flag, not the reset remaining
                // time.
                countDownTimer?.cancel()
                isSleepTimeActive = false
                remainingSleepTime = 0L
                owner.mediaSession.sendIsSleepTimeActive(isSleepTimeActive)
            }
            "ACTION_POSITION_PERCENT" -> {
                val percent = extras!!.getInt("ARG_POSITION_PERCENT")
                val duration = owner.currentPlayer.duration.takeIf { it != C.TIME_UNSET } ?: return // live, or not known yet
                // Multiplying before dividing keeps integer precision: 25 percent of 200000 ms
                // gives 5000000 / 100 = 50000 ms.
                val calculatedPosition = duration * percent / 100
                onSeekTo(calculatedPosition)
            }
            "ACTION_PLUS" -> onSeekTo(owner.currentPlayer.currentPosition + GeneralConst.FORWARD_MS)
            "ACTION_MINUS" -> onSeekTo(owner.currentPlayer.currentPosition - GeneralConst.REWIND_MS)
            "ACTION_PLAYLIST_REMOVE" -> {
                val mediaId = extras!!.getString("ARG_PLAYLIST_REMOVE")!!

                // The playlist entry is removed first, while the repository still holds the id, so
                // both lookups return the same index.
                owner.playlist.removeMediaSource(owner.queueRepository.getIndexById(mediaId))
                owner.queueRepository.remove(owner.queueRepository.getIndexById(mediaId))
            }
            "ACTION_SET_AUTOPLAY" -> {
                owner.settingsRepository.setAutoplay(extras!!.getBoolean("ARG_IS_AUTOPLAY_ENABLED"))
                owner.mediaSession.sendIsAutoplay(owner.settingsRepository.isAutoplayActivated())
            }
            "ACTION_UPDATE_BUFFER_SIZE" -> {
                val bufferSize = extras!!.getInt("ARG_BUFFER_SIZE")
                // The new size is applied to the player, then stored, then read back from settings
                // to report to the session.
                owner.updateBufferSize(bufferSize)
                owner.settingsRepository.setBufferSize(bufferSize)
                owner.mediaSession.sendBufferSize(owner.settingsRepository.getBufferSize())
            }
        }
    }

    override fun onRemoveQueueItem(description: MediaDescriptionCompat?) {
        super.onRemoveQueueItem(description)
    }

    override fun onPlay() {
        FirebaseCrashlytics.getInstance().log("player::onPlay")
        // Set first, so media that is already loaded or prepared below starts as soon as it is
        // ready.
        owner.currentPlayer.playWhenReady = true
        // An idle player has no loaded media, so the queue is reloaded from the repository at its
        // saved index, from position 0; an empty queue loads nothing.
        if (owner.currentPlayer.playbackState == Player.STATE_IDLE)
            if (owner.currentPlayer == owner.castPlayer) {
                val items = owner.queueRepository.getAll()
                if (items.isNotEmpty()) {
                    FirebaseCrashlytics.getInstance().log("player::onPlay | CAST_PLAYER::prepare")
                    owner.castPlayer.setMediaItems(
                        items.map { it.toMediaMetadata().toMediaQueueItem().toMediaItem() },
                        owner.queueRepository.index,
                        0L
                    )
                }
            } else {
                val items = owner.queueRepository.getAll()
                if (items.isNotEmpty()) {
                    FirebaseCrashlytics.getInstance().log("player::onPlay | PLAYER::prepare")
                    with(owner) {
                        setMediaSources(
                            player,
                            playlist,
                            items.map { it.toMediaMetadata().toMediaSource(context) },
                            queueRepository.index,
                            0L
                        )
                    }
                }
            }
        else if (!owner.currentPlayer.hasNextWindow() && owner.isCurrentMediaEnded()) {
            // Pressing play after the last item has ended restarts that item from the beginning.
            owner.currentPlayer.seekTo(0)
        }

    }

    override fun onPause() {
        owner.currentPlayer.pause()
    }

    override fun onStop() {
        owner.currentPlayer.pause()
    }

    override fun onSkipToQueueItem(id: Long) {
        // The queue id is used directly as the player's window index.
        owner.currentPlayer.seekToDefaultPosition(id.toInt())
    }

    override fun onSeekTo(pos: Long) {
        // owner.savePosition runs before the player moves to the new position.
        owner.savePosition()
        owner.currentPlayer.seekTo(pos)
    }

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        // Only key-down events are handled
        val keyEvent = mediaButtonEvent.extras?.run {
            // Key-up and other actions yield null and are ignored.
            getParcelable<KeyEvent>(Intent.EXTRA_KEY_EVENT)?.takeIf { it.action == KeyEvent.ACTION_DOWN }
        }

        keyEvent?.let { event ->
            with(owner) {
                when (event.keyCode) {
                    // Next and previous keys seek within the current item by FORWARD_MS or
                    // REWIND_MS rather than changing items.
                    KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                        onSeekTo(currentPlayer.currentPosition + GeneralConst.FORWARD_MS)
                    }
                    KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_REWIND -> {
                        onSeekTo(currentPlayer.currentPosition - GeneralConst.REWIND_MS)
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY -> {
                        onPlay()
                    }
                    KeyEvent.KEYCODE_MEDIA_STOP -> {
                        onStop()
                    }
                    KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_HEADSETHOOK -> {
                        // Toggles playback: a playing stream or news item goes through onStop,
                        // anything else through onPause.
                        if (currentPlayer.isPlaying) {
                            if (isAudioStreamOrNews()) onStop() else onPause()
                        } else {
                            onPlay()
                        }
                    }
                    KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                        if (isAudioStreamOrNews()) onStop() else onPause()
                    }
                }
            }
        }

        // Always reports the event as handled, so the base class's default key handling never
        // runs, even for ignored events.
        return true
    }
}
