/*
 * Declares storage for a playlist of PlayableItem entries, a current index and a playing flag,
 * addressed by position or by media id; exist returns LiveData so callers can watch for an id
 * appearing or vanishing.
 */
package de.jalriro.library.player.datasources.sharedPreferences

import androidx.lifecycle.LiveData

import de.jalriro.library.player.model.PlayableItem

interface PlaylistDataSource {
    fun add(list: List<PlayableItem>)

    fun add(playableItem: PlayableItem)

    fun getAtIndex(index: Int): PlayableItem?

    fun getAll(): List<PlayableItem>

    fun getIndex(): Int

    fun getIsPlaying(): Boolean

    fun clear()

    fun exist(mediaId: String): LiveData<Boolean>

    fun getIndexById(mediaId: String): Int

    fun saveIndex(index: Int)

    fun saveIsPlaying(isPlaying: Boolean)

    fun remove(index: Int)
}
