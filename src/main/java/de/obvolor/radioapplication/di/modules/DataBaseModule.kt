/*
 * Provides the app-scoped Room database and its DAO, applies the schema migration from version 1
 * to 2, and seeds default rows when the database file is first created. provideRoomDatabase stores
 * the built instance in dataBase so that the creation callback can reach the DAO. The callback
 * runs on the single-thread executor and clears that field afterwards. The DAO is taken from the
 * same scoped database.
 */
package de.obvolor.radioapplication.di.modules

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import dagger.Module
import dagger.Provides
import de.obvolor.data.source.db.AppDataBase
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.NewsCenter
import de.obvolor.data.source.db.dto.NewsCenterOption
import de.obvolor.data.source.db.dto.Settings
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.radioapplication.di.scopes.AppScope
import java.util.concurrent.Executor
import java.util.concurrent.Executors

@Module
class DataBaseModule {

    @Volatile
    private var dataBase: AppDataBase? = null

    private val executor: Executor = Executors.newSingleThreadExecutor()

    @Provides
    @AppScope
    fun provideRoomDatabase(application: Context): AppDataBase = synchronized(this) {
        Room.databaseBuilder(
            application,
            AppDataBase::class.java, AppDataBase.NAME
        ).addMigrations(migrationToVersion2)
            .addCallback(onDatabaseCreated())
            .build().also {
                dataBase = it
            }
    }

    @Provides
    @AppScope
    internal fun providesDao(appDataBase: AppDataBase): DataDao = appDataBase.dataDao()

    /**
     * Drops the old join table and recreates it, so any rows it held in version 1 are lost. The
     * new table is keyed on (pageId, elementUid), and deletes cascade from Page and Element. Room
     * checks the resulting schema against the entity, so this SQL must match it exactly.
     */
    private val migrationToVersion2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("DROP TABLE PageElementCrossRef")
            database.execSQL("CREATE TABLE `PageElementCrossRef` (`elementUid` TEXT NOT NULL, `pageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`pageId`, `elementUid`), FOREIGN KEY(`pageId`) REFERENCES `Page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`elementUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            // The primary key starts with pageId, so lookups by elementUid alone need this
            // separate index.
            database.execSQL("CREATE INDEX `index_PageElementCrossRef_elementUid` ON `PageElementCrossRef` (`elementUid`)")
        }
    }

    // Seeds default rows on first creation, then drops the held database reference.
    private fun onDatabaseCreated() = object : RoomDatabase.Callback() {
        // Room calls this only when the file is newly created, not after a migration, so installs
        // that were upgraded get no seed rows from here.
        override fun onCreate(db: SupportSQLiteDatabase) {
            super.onCreate(db)
            // The inserts run on the executor rather than on the thread that opens the database.
            executor.execute {
                dataBase?.let { base ->
                    base.dataDao().insertSettings(Settings())
                    base.dataDao().insertNewsCenter(NewsCenter())
                    base.dataDao().insertNewsCenterOption(NewsCenterOption(NewsCenterRepository.NotificationCategory.Livestream.name))
                    base.dataDao().insertNewsCenterOption(NewsCenterOption(NewsCenterRepository.NotificationCategory.News.name))
                    base.dataDao().insertNewsCenterOption(NewsCenterOption(NewsCenterRepository.NotificationCategory.Events.name))
                    base.dataDao().insertNewsCenterOption(NewsCenterOption(NewsCenterRepository.NotificationCategory.Citylights.name))
                    base.dataDao().insertNewsCenterOption(NewsCenterOption(NewsCenterRepository.NotificationCategory.Weather.name))
                }
                dataBase = null
            }
        }
    }
}
