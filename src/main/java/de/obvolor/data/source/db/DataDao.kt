/*
 * Defines the Room data-access interface for the app's local database: pages, content elements,
 * the cross-reference tables that nest elements into pages, sliders and podcasts, and the history,
 * favorite and subscription tables. Most members are annotated queries that Room generates. The
 * default-method helpers chain those queries: pageRef and getElementWithRef read a page's or
 * element's rows and then issue one child query per element to build PageRef and ElementRef trees.
 * Cleanup helpers run their deletes in a fixed order, and the insert helpers check whether a row
 * exists before choosing update or insert, because insertElement aborts on conflict.
 */
package de.obvolor.data.source.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.ElementRef
import de.obvolor.data.source.db.dto.Favorite
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PageRef
import de.obvolor.data.source.db.dto.PlaybackInfo
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import java.util.Date

@Dao
interface DataDao {
    //////////////////////// PAGE

    @Query("SELECT * FROM page WHERE id = :id")
    fun getPage(id: Long): Flow<Page>

    /**
     * REPLACE deletes a conflicting page row and writes the new one; the returned Long is the new
     * row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPage(page: Page): Long

    @Query("DELETE FROM page")
    suspend fun deleteAllPages()

    @Query("SELECT EXISTS(SELECT * from page WHERE type_option = :type)")
    suspend fun isPageExisting(type: String): Boolean

    //////////////////////// CONTENT PAGE

    @Query("SELECT * FROM page WHERE type_option = 'listPage' OR type_option='historyPage'")
    suspend fun getContentPages(): List<Page>

    /**
     * Unlike getContentPages, this also returns the settings page and sorts by position, so it
     * gives the ordered list of pages.
     */
    @Query("SELECT * FROM page WHERE type_option = 'listPage' OR type_option='historyPage' OR type_option='settingsPage' ORDER BY position")
    suspend fun getPages(): List<Page>

    //////////////////////// Element

    @Query("SELECT * FROM element WHERE uid = :uid")
    fun getElementLive(uid: String): LiveData<Element>

    /**
     * ABORT makes a duplicate uid throw instead of overwriting, so callers go through
     * insertOrUpdateElement or insertAdvertisementElement.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertElement(element: Element): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun updateElement(element: Element)

    @Delete
    suspend fun deleteElement(element: Element)

    @Query("SELECT EXISTS(SELECT * from element WHERE uid = :uid)")
    suspend fun isElementExisting(uid: String): Boolean

    @Query("SELECT EXISTS(SELECT * from element WHERE type = :type)")
    suspend fun isElementWithTypeExisting(type: String): Boolean

    @Query("SELECT * FROM element WHERE uid = :uid")
    suspend fun getElementByUid(uid: String): Element?

    @Query("SELECT * FROM element WHERE type = :type LIMIT 1")
    suspend fun getElementByType(type: String): Element?

    suspend fun getElementWithRef(uid: String): ElementRef {
        // A missing uid throws rather than returning an empty ElementRef.
        val element = getElementByUid(uid) ?: throw NoSuchElementException("element $uid")
        // Gets the children this element holds as a slider, through slider_element_cross_ref; this
        // is empty when it is not a slider.
        val sliders = getSliderElements(uid)
        val podcastEpisodes = getPodcastEpisodes(uid)
        return ElementRef(element, sliders, podcastEpisodes)
    }

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertElementToSlider(sliderElementCrossRef: SliderElementCrossRef): Long

    @Query("SELECT * FROM element INNER JOIN slider_element_cross_ref ON element.uid=slider_element_cross_ref.element_uid WHERE slider_uid=:elementUid")
    suspend fun getSliderElements(elementUid: String): List<Element>

    /**
     * Goes from episode to podcast, the reverse of getPodcastEpisodes; LIMIT 1 keeps only the
     * first podcast when an episode is linked to several.
     */
    @Query("SELECT * FROM element INNER JOIN podcast_episode_cross_ref ON element.uid=podcast_episode_cross_ref.podcast_uid WHERE episode_uid=:elementUid LIMIT 1")
    suspend fun getPodcastByEpisodeId(elementUid: String): Element?

    @Query("DELETE  FROM element where type='contentSlider' and uid not in (select slider_uid from slider_element_cross_ref)")

    suspend fun deleteEmptySliders()

    /**
     * Despite its name, this checks the element table, so it gives the same answer as
     * isElementExisting.
     */
    @Query("SELECT EXISTS(SELECT * FROM element where uid=:uid)")
    suspend fun isPlaybackInfoExists(uid: String): Boolean

    /**
     * The playback position is kept in the element's head column; getPositionById reads it back.
     */
    @Query("UPDATE element set head=:position where uid=:uid")
    suspend fun setPositionById(uid: String, position: Long)

    @Query("SELECT head FROM element where uid=:uid")
    suspend fun getPositionById(uid: String): Long


    //////////////////////// PAGE ELEMENT

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertElementToPage(pageElementCrossRef: PageElementCrossRef): Long

    /**
     * Rows come back in the cross-ref pos order, so the page shows its elements in that order.
     */
    @Query("SELECT * FROM element INNER JOIN page_element_cross_ref ON element.uid=page_element_cross_ref.element_uid WHERE page_id=:pageId ORDER BY pos ASC")
    fun getPageElements(pageId: Long): Flow<List<Element>>

    /**
     * first() takes a single snapshot of the page Flow instead of observing it.
     */
    suspend fun getPageRef(id: Long): PageRef = pageRef(getPage(id).first())

    suspend fun getPageRef(type: String): PageRef? {
        return try {
            // The early return gives null when no page of this type exists; only failures while
            // building the reference reach the catch.
            pageRef(getPage(type) ?: return null)
        } catch (e: Exception) {
            // Lists the known pages (list, history and settings only) as "id: title" strings so
            // the rethrown error shows what was in the database.
            val pages = getPages()
            val pagesInfo = pages.map { "${it.id}: ${it.title}" }
            throw Exception("getPageRef | type:${type} pages: ${pagesInfo}", e)
        }
    }

    /**
     * Costs 1 + 2N queries: a page with 3 elements needs one element query plus 3 slider queries
     * and 3 episode queries, 7 in total.
     */
    suspend fun pageRef(page: Page): PageRef {
        val elements = getPageElements(page.id).first()
        val elementsRef = mutableListOf<ElementRef>()
        for (element in elements) {
            val sliderElements = getSliderElements(element.uid)
            val podcastEpisodes = getPodcastEpisodes(element.uid)
            elementsRef.add(ElementRef(element, sliderElements, podcastEpisodes))
        }
        return PageRef(page, elementsRef)
    }

    /**
     * This is not suspend, so Room requires it to be called off the main thread.
     */
    @Query("select * from PAGE where type_option = 'historyPage'")
    fun getHistoryPage(): Page?

    @Query("select * from PAGE where type_option = 'settingsPage'")
    suspend fun getSettingPage(): Page?

    @Query("SELECT * FROM page WHERE page_type =:pageType")
    suspend fun getPageByPageType(pageType: String): Page?

    @Query("SELECT * FROM element INNER JOIN podcast_episode_cross_ref ON element.uid=podcast_episode_cross_ref.episode_uid WHERE podcast_uid=:elementUid ORDER BY pos ASC")
    suspend fun getPodcastEpisodes(elementUid: String): List<Element>

    /**
     * When several pages share a type_option, the one with the lowest page_type comes first and is
     * returned.
     */
    @Query("SELECT * FROM page WHERE type_option =:type ORDER BY page_type ASC")
    suspend fun getPage(type: String): Page?

    /* Retrieve the timestamp of the next expiring element
    *
    * @return the date, or null if there is none
    * */
    @Query("SELECT MIN(available_until) FROM element WHERE available_until IS NOT NULL")
    suspend fun getNextExpiredEventDate(): Date?

    /* Delete events with expired available_until property. */
    @Query(
        "DELETE FROM element WHERE available_until IS NOT NULL AND available_until < (strftime('%s','now') * 1000)"
    )
    /**
     * strftime('%s','now') * 1000 is the current time in epoch milliseconds, so available_until is
     * compared in milliseconds.
     */
    suspend fun deleteExpiredEvents()

    /*
    * Delete events with expired available_until property
    * and also delete empty sliders.*/
    suspend fun deleteExpiredEventsAndSliders() {
        // Expired elements are removed first; deleteEmptySliders then removes any contentSlider
        // that has no slider_element_cross_ref rows left.
        deleteExpiredEvents()
        deleteEmptySliders()
    }


    suspend fun insertOrUpdateElement(element: Element) {
        when {
            // Choosing the branch by uid keeps the ABORT insert from meeting an existing uid on
            // this path.
            isElementExisting(element.uid) -> updateElement(element)
            else -> insertElement(element)
        }
    }

    /* Replaces any existing element of the same type with the given one. */
    suspend fun insertAdvertisementElement(element: Element) {
        if (isElementWithTypeExisting(element.type)) {
            // getElementByType has LIMIT 1, so each call removes only one element of that type.
            deleteElement(getElementByType(element.type)!!)
        }
        insertElement(element)
    }

    @Query("SELECT uid FROM element")
    suspend fun getProtectedElementsIds(): List<String>


    /**
     * Only audio elements outside the given uid list are deleted; elements of other types are
     * kept.
     */
    @Query("DELETE FROM element WHERE uid NOT IN (:ids) and type = 'audio'")
    suspend fun deleteAllElementsLess(ids: List<String>)

    /**
     * Counts every element, whatever its type.
     */
    @Query("SELECT count(*) from element")
    suspend fun countMedia(): Int

    /**
     * Room re-emits whenever the subscriptions table changes; the topic counts only when a row has
     * a true status.
     */
    @Query("SELECT exists(select * from subscriptions where topic=:topic and status)")
    fun isTopicSubscribed(topic: String): Flow<Boolean>

    @Query("SELECT count(*) from subscriptions")
    suspend fun countSubscriptions(): Int

    /**
     * With no LIMIT, Room returns the first matching row when several share the type.
     */
    @Query("SELECT * from element where type=:type")
    suspend fun getElementByTypeSuspended(type: String): Element?

    @Query("select * from element where (title like '%' || :title || '%') and type='audio' limit 1")
    suspend fun getMediaByTitle(title: String): Element?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertEpisodeToPodcast(podcastEpisodeCrossRef: PodcastEpisodeCrossRef): Long

    /**
     * REPLACE INTO overwrites a row that conflicts on a unique key, so each call sets a status
     * rather than toggling it.
     */
    @Query("REPLACE INTO subscriptions(topic, status) values(:topic, :subscribe)")
    suspend fun subscribeToTopic(topic: String, subscribe: Boolean)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPlaybackInfo(playbackInfo: PlaybackInfo)

    @Query("SELECT * FROM page WHERE page_type = :type ORDER BY position")
    suspend fun getPagesByPageType(type: String): List<Page>

    /**
     * Keeps only elements referenced from History or Favorite; every other element, including page
     * content, is deleted.
     */
    @Query("DELETE FROM element WHERE uid NOT IN (SELECT mediaId FROM History) AND uid NOT IN (SELECT mediaId FROM Favorite)")
    suspend fun deleteAllElementsNotInHistory()

    @Query("SELECT NOT EXISTS(SELECT * FROM History)")
    suspend fun isPlayerEmpty(): Boolean

    /**
     * The History row with the highest id decides which element is returned.
     */
    @Query("SELECT element.* FROM element INNER JOIN History ON element.uid = History.mediaId ORDER BY History.id DESC LIMIT 1")
    suspend fun getLastMedia(): Element?

    @Insert
    suspend fun insertHistory(history: History)

    /**
     * Highest id first, so the newest entry leads.
     */
    @Query("SELECT mediaId FROM History ORDER BY id DESC")
    fun getHistoryIds(): Flow<List<String>>

    /**
     * Removes every History row for this media id, not just the latest.
     */
    @Query("DELETE FROM History WHERE mediaId = :uid")
    suspend fun deleteHistory(uid: String)

    @Query("DELETE FROM History")
    suspend fun deleteAllHistory()

    /**
     * IGNORE leaves an existing conflicting favorite untouched and throws no error.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertFavorite(favorite: Favorite)

    /**
     * Ordered by ascending id, so the oldest favorite comes first.
     */
    @Query("SELECT mediaId FROM Favorite ORDER BY id")
    fun getFavoriteIds(): Flow<List<String>>

    @Query("SELECT EXISTS(SELECT * FROM Favorite WHERE mediaId = :uid)")
    fun isFavorite(uid: String): Flow<Boolean>

    @Query("DELETE FROM Favorite WHERE mediaId = :uid")
    suspend fun deleteFavorite(uid: String)

}
