/*
 * Room DAO for the mediainfo table that reads, inserts, updates and deletes one row per media id.
 */
package de.jalriro.library.player.datasources.room.datasources

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import de.jalriro.library.player.datasources.room.model.MediaInfo
import de.jalriro.library.player.datasources.room.model.ProgressState

@Dao
interface MediaInfoDataSource {
    @Query("SELECT * FROM mediainfo")
    suspend fun getAll(): List<MediaInfo>

    /**
     * Returns null when no row has that id.
     */
    @Query("SELECT * FROM mediainfo WHERE id = :mediaId")
    suspend operator fun get(mediaId: String): MediaInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(mediaInfo: MediaInfo)

    /**
     * Not a suspend function, so it blocks the calling thread, and a missing id changes no rows.
     */
    @Query("UPDATE mediainfo SET progress = :progress WHERE id = :mediaId")
    fun update(mediaId: String, progress: Long)

    /**
     * Writes progress and state together, and the state is stored as its name through
     * ProgressStateConverter.
     */
    @Query("UPDATE mediainfo SET progress = :progress, state = :state WHERE id = :mediaId")
    fun update(mediaId: String, progress: Long, state: ProgressState)

    @Query("DELETE FROM mediainfo WHERE id = :id")
    suspend fun delete(id: String)

    /**
     * The LiveData emits again each time the table changes, and emits null while no row exists.
     */
    @Query("SELECT progress FROM mediainfo WHERE id = :mediaId")
    fun getProgress(mediaId: String): LiveData<Long>

    /**
     * Returns the raw stored name, so callers compare it with ProgressState.name or parse it
     * themselves.
     */
    @Query("SELECT state FROM mediainfo WHERE id = :mediaId")
    fun getState(mediaId: String): LiveData<String>

}
