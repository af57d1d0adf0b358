/*
 * Declares the player contract as one interface with nested groups: transport commands return
 * nothing, while current item, playback, playlist, sleep timer and settings state are read as
 * LiveData by observers. Queries keyed by media id return LiveData holding nullable values.
 * getMedia hands out a per-media handle for playing state, progress and listened state.
 */
package de.jalriro.library.player

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.LiveData
import de.jalriro.library.player.datasources.room.model.ProgressState
import de.jalriro.library.player.model.PlayableItem

interface DmhPlayer {
    fun connect()
    fun disconnect()

    fun play()
    fun pause()
    fun stop()
    fun toggle()
    fun plus()
    fun minus()
    /**
     * The overload is chosen by argument type: setPosition(50) selects the percent version, while
     * setPosition(50L) selects the milliseconds one.
     */
    fun setPosition(percent: Int)
    fun setPosition(milliseconds: Long)
    fun setIndex(index: Int)

    fun getMedia(id: String): Media
    val info: Info
    val playlist: Playlist
    val sleepTime: SleepTime
    val settings: Settings

    interface Info {
        val playableItem: LiveData<PlayableItem?>
        val icyMetadataTitle: LiveData<String?>
        val isPlaying: LiveData<Boolean>
        val buffer: LiveData<Long?>
        val playbackState: LiveData<PlaybackStateCompat>
    }

    interface Playlist {
        fun set(playableItem: PlayableItem)
        fun set(playableItems: List<PlayableItem>)
        fun remove(mediaId: String)
        fun clear()
        fun exist(mediaId: String): LiveData<Boolean?>
        fun getIndex(mediaId: String): LiveData<Int?>
        fun getProgress(mediaId: String): LiveData<Long?>
        fun getIds(): LiveData<List<String>>
    }

    interface SleepTime {
        fun start(milliseconds: Long)
        fun stop()
        val isActive: LiveData<Boolean>
        fun getCountdown(): LiveData<Long?>
    }

    interface Settings {
        val isAutoplay: LiveData<Boolean>
        fun setAutoplay(isEnabled: Boolean)

        fun getBufferSize(): LiveData<Int>
        fun setBufferSize(bufferSize: Int)
    }

    interface Media {
        val isPlaying: LiveData<Boolean>
        /**
         * This is a one-shot read that suspends, unlike getProgressStateLive, which keeps
         * delivering updates.
         */
        suspend fun getProgressState(): ProgressState

        fun getProgressStateLive(): LiveData<ProgressState>
        fun setAsListened(duration: Long)
        fun setAsNotListened(duration: Long)
    }
}
