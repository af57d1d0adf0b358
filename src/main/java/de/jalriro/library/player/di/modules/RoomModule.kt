/*
 * Builds the Room database for the service and exposes its MediaInfo DAO as the
 * MediaInfoDataSource binding. The database is built under a lock and also kept in a volatile
 * field. A callback, which Room runs only when it first creates the database file, clears that
 * field on a single background thread.
 */
package de.jalriro.library.player.di.modules

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import dagger.Module
import dagger.Provides

import de.jalriro.library.player.datasources.room.ServiceDataBase
import de.jalriro.library.player.datasources.room.datasources.MediaInfoDataSource
import de.jalriro.library.player.di.scopes.ServiceScope

import java.util.concurrent.Executor
import java.util.concurrent.Executors

@Module
class RoomModule(private val context: Context) {

    private val executor: Executor = Executors.newSingleThreadExecutor()

    @Volatile
    private var dataBase: ServiceDataBase? = null

    @ServiceScope
    @Provides
    fun provideRoomDatabase(): ServiceDataBase {
        return synchronized(this) {
            val instance = Room.databaseBuilder(
                    context,
                    ServiceDataBase::class.java,
                    "player_service.db")
                    .addCallback(onDatabaseCreated())
                    .fallbackToDestructiveMigration()
                    .build()
            dataBase = instance
            instance
        }
    }

    @ServiceScope
    @Provides
    internal fun providesMediaInfoDataSource(
            serviceDB: ServiceDataBase
    ): MediaInfoDataSource = serviceDB.getMediaInfoDao()



    private fun onDatabaseCreated(): RoomDatabase.Callback {
        return object : RoomDatabase.Callback() {
            override fun onCreate(db: SupportSQLiteDatabase) {
                super.onCreate(db)
                executor.execute {
                    dataBase = null
                }
            }
        }
    }
}
