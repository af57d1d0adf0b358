/*
 * Declares the Room database over the content, playback, history, favorites, subscription and
 * button tables at schema version 4. Dates and JSON fields are converted through Converters, and
 * dataDao is its one DAO.
 */
package de.obvolor.data.source.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import de.obvolor.data.source.db.dto.Button
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.Favorite
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PlaybackInfo
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import de.obvolor.data.source.db.dto.Subscription

/**
 * With exportSchema false no schema file is written, so each version bump has to be matched by
 * hand with a migration or the destructive fallback.
 */
@Database(
    entities = [
        Element::class, Page::class, PageElementCrossRef::class, SliderElementCrossRef::class,
        PodcastEpisodeCrossRef::class, PlaybackInfo::class, Subscription::class, History::class, Button::class, Favorite::class
    ],
    version = 4,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class AppDataBase : RoomDatabase() {
    abstract fun dataDao(): DataDao

    companion object {
        const val NAME = "app.db"

        /** The step of the first schema; later versions are rebuilt from the content (destructive fallback). */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Drops the old link table with its rows instead of altering it. The table is then
                // recreated with a key on pageId and elementUid, and deleting a Page or an Element
                // cascades to its links.
                database.execSQL("DROP TABLE PageElementCrossRef")
                database.execSQL("CREATE TABLE `PageElementCrossRef` (`elementUid` TEXT NOT NULL, `pageId` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`pageId`, `elementUid`), FOREIGN KEY(`pageId`) REFERENCES `Page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`elementUid`) REFERENCES `Element`(`uid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                // The elementUid index lets a cascade from Element find its links without scanning
                // the whole table.
                database.execSQL("CREATE INDEX `index_PageElementCrossRef_elementUid` ON `PageElementCrossRef` (`elementUid`)")
            }
        }
    }
}
