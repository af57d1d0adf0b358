/*
 * Declares the data access contract over the local Room store for pages, elements, slider and
 * podcast cross references, playback info, advertisements and news topic subscriptions. The two
 * methods returning Flow give streams a caller collects. All other members are suspend functions
 * returning one result per call, so they must run inside a coroutine. Elements are addressed by
 * their String uid and pages by Long id or by a String type, and several lookups return null when
 * nothing matches.
 */
package de.obvolor.data.source.db

import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PageRef
import de.obvolor.data.source.db.dto.PlaybackInfo
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import de.obvolor.domain.model.SettingsElement
import kotlinx.coroutines.flow.Flow

interface RoomDatasource {
    /**
     * Two overloads share this name: the Long id version yields a Flow of PageRef, the String type
     * version a single nullable result.
     */
    fun getPageRef(id: Long): Flow<PageRef?>
    suspend fun getPageRef(type: String): PageRef?

    fun isTopicSubscribed(topic: String): Flow<Boolean>
    /**
     * One call covers both directions; the Boolean chooses whether the topic ends up subscribed or
     * not.
     */
    suspend fun subscribeToTopic(topic: String, subscribe: Boolean)

    suspend fun isElementWithTypeExisting(type: String): Boolean
    suspend fun getElementByUid(uid: String): Element?

    suspend fun insertPage(page: Page): Long
    suspend fun insertOrUpdateElement(element: Element)
    suspend fun insertElement(element: Element)
    suspend fun insertEpisodeToPodcast(podcastEpisodeCrossRef: PodcastEpisodeCrossRef)
    suspend fun setPositionById(uid: String, position: Long)

    suspend fun getPage(id: Long): Page?
    suspend fun getContentPages(): List<Page>
    suspend fun getProtectedElementsIds(): List<String>
    suspend fun getPodcastById(elementUid: String): Element?
    suspend fun getHistoryPage(): Page?
    suspend fun getSettingsTitle(): String?
    suspend fun getSettingsElements(): List<SettingsElement.ArrowLinkUrl>
    suspend fun getSettingPage(): Page?

    suspend fun getPodcastEpisodes(elementUid: String): List<Element>
    /**
     * Unlike getPodcastById, the return type is not nullable, so callers get an Element without a
     * null check.
     */
    suspend fun getPodcastByEpisodeId(elementUid: String): Element
    suspend fun getEpisodes(uid: String): List<Element>
    suspend fun getPositionById(uid: String): Long
    suspend fun getMediaByTitle(title: String): Element?
    suspend fun getMediaById(id: String): Element?
    suspend fun isPlaybackInfoExists(uid: String): Boolean
    suspend fun insertPlaybackInfo(playbackInfo: PlaybackInfo)
    suspend fun countSubscriptions(): Int
    suspend fun countMedia(): Int

    suspend fun deleteAllPages()
    suspend fun getPageByPageType(pageType: String): Page?
    suspend fun updateElement(element: Element)

    suspend fun isAdvertisementExisting(): Boolean
    suspend fun getAdvertisementImageFormat(): String?
    suspend fun insertAdvertisementElement(element: Element)
    suspend fun getAdvertisement(): Element?
    suspend fun insertElementToPage(pageElementCrossRef: PageElementCrossRef)
    suspend fun getPageElements(pageId: Long): List<Element>
    suspend fun getTimeUntilNextExpiry(): Long?
    suspend fun deleteExpiredEvents()
    suspend fun deleteAllElementsLess(ids: List<String>)
    suspend fun insertElementToSlider(sliderElementCrossRef: SliderElementCrossRef)
    suspend fun getSliderElements(elementUid: String): List<Element>
    suspend fun isPageExisting(type: String): Boolean
    suspend fun isElementExisting(uid: String): Boolean
    suspend fun getPage(type: String): Page?
    suspend fun getPages(): List<Page>
    suspend fun getElementByType(type: String): Element?
    suspend fun deleteElement(element: Element)
}
