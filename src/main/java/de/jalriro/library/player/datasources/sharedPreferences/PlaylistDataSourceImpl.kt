/*
 * Persists the playlist as one JSON string in a private SharedPreferences file, with the index and
 * playing flag under their own keys. No list is cached in memory: every read parses the whole
 * string with Gson, and every change reads, alters and rewrites it. exist instead observes the
 * stored string and parses it again on each change to report whether an id is present.
 */
package de.jalriro.library.player.datasources.sharedPreferences

import android.content.Context

import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import de.jalriro.library.player.model.PlayableItem
import de.jalriro.library.player.utils.stringLiveData

import java.lang.reflect.Type

class PlaylistDataSourceImpl(
        context: Context
) : PlaylistDataSource {

    private val sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    override fun add(list: List<PlayableItem>) {
        // New items go after the existing ones and duplicates are kept, so the same id can appear
        // more than once.
        val newList = getAll() + list
        sharedPreferences.edit {
            putString(PLAYLIST, Gson().toJson(newList, typeToken))
        }
    }

    override fun add(playableItem: PlayableItem) {
        val newList = getAll() + listOf(playableItem)
        sharedPreferences.edit {
            putString(PLAYLIST, Gson().toJson(newList, typeToken))
        }
    }

    override fun getAll(): List<PlayableItem> {
        // With nothing stored yet, the "[]" default parses to an empty list, so a fresh file reads
        // as an empty playlist.
        val jsonString = sharedPreferences.getString(PLAYLIST, "[]")
        return Gson().fromJson(jsonString, typeToken)
    }

    override fun getAtIndex(index: Int): PlayableItem? {
        return getAll().getOrNull(index)
    }

    override fun saveIndex(index: Int) {
        sharedPreferences.edit {
            putInt(INDEX, index)
        }
    }

    override fun getIndex(): Int {
        return sharedPreferences.getInt(INDEX, 0)
    }

    override fun clear() {
        // This empties every key in the file, so the index and playing flag also fall back to
        // their defaults of 0 and false.
        sharedPreferences.edit().clear().apply()
    }

    override fun exist(mediaId: String): LiveData<Boolean> {
        return Transformations.map(sharedPreferences.stringLiveData(PLAYLIST, "[]")) {
            (Gson().fromJson(it, typeToken) as List<PlayableItem>).any { it.id == mediaId }
        }
    }

    override fun getIndexById(mediaId: String): Int {
        getAll().forEachIndexed { index, playableItem ->
            if (playableItem.id == mediaId) return index
        }
        // Only the first matching position is returned, and a missing id throws here instead of
        // returning -1.
        throw Exception("mediaId:$mediaId doesn't exist in Playlist")
    }

    override fun remove(index: Int) {
        val list = getAll().toMutableList()
        // An index outside 0 until size throws here, before anything is written back.
        list.removeAt(index)
        sharedPreferences.edit().putString(PLAYLIST, Gson().toJson(list, typeToken)).apply()
    }

    override fun saveIsPlaying(isPlaying: Boolean) {
        sharedPreferences.edit {
            putBoolean(IS_PLAYING, isPlaying)
        }
    }

    override fun getIsPlaying(): Boolean {
        return sharedPreferences.getBoolean(IS_PLAYING, false)
    }

    companion object {
       const val PLAYLIST = "PLAYLIST"
       const val FILE_NAME = "PLAYLIST_FILE"
       const val INDEX = "INDEX"
       const val IS_PLAYING = "IS_PLAYING"
       val typeToken: Type = object : TypeToken<List<PlayableItem>>() {}.type
    }

}
