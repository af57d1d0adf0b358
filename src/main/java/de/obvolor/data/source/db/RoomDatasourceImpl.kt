/*
 * Lets the app reach the Room database from coroutines by putting every query and write behind the
 * DataDao. Most suspend methods switch to Dispatchers.IO with withContext and hand back the DAO
 * result unchanged. Where the DAO exposes a Flow, the one-shot getters take its first emission,
 * while getPageRef(id) keeps the stream live. getPageRef(id) also adds slider and podcast children
 * to each element. A few methods derive values: the advertisement image format, the settings links
 * and the time left until the next event expiry.
 */
package de.obvolor.data.source.db

import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.db.dto.ElementRef
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PageRef
import de.obvolor.data.source.db.dto.PlaybackInfo
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import de.obvolor.domain.model.SettingsElement
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Holds no state besides the DAO and caches nothing, so every call reaches the database.
 */
class RoomDatasourceImpl(
    private val dataDao: DataDao
) : RoomDatasource {
    /**
     * The block body discards the DAO result and returns Unit. The expression-bodied methods below
     * return whatever the DAO call yields.
     */
    override suspend fun insertElement(element: Element) {
        withContext(Dispatchers.IO) {
            dataDao.insertElement(element)
        }
    }

    override suspend fun updateElement(element: Element) =
        withContext(Dispatchers.IO) {
            dataDao.updateElement(element)
        }

    override suspend fun insertOrUpdateElement(element: Element) =
        withContext(Dispatchers.IO) {
            dataDao.insertOrUpdateElement(element)
        }

    override suspend fun deleteElement(element: Element) =
        withContext(Dispatchers.IO) {
            dataDao.deleteElement(element)
        }

    override suspend fun deleteAllElementsLess(ids: List<String>) =
        withContext(Dispatchers.IO) {
            dataDao.deleteAllElementsLess(ids)
        }

    override suspend fun getElementByUid(uid: String): Element? =
        withContext(Dispatchers.IO) {
            dataDao.getElementByUid(uid)
        }

    override suspend fun getElementByType(type: String): Element? =
        withContext(Dispatchers.IO) {
            dataDao.getElementByType(type)
        }

    override suspend fun getProtectedElementsIds(): List<String> =
        withContext(Dispatchers.IO) {
            dataDao.getProtectedElementsIds()
        }

    override suspend fun isElementExisting(uid: String): Boolean =
        withContext(Dispatchers.IO) {
            dataDao.isElementExisting(uid)
        }

    override suspend fun isElementWithTypeExisting(type: String): Boolean =
        withContext(Dispatchers.IO) {
            dataDao.isElementWithTypeExisting(type)
        }

    override suspend fun getMediaByTitle(title: String): Element? =
        withContext(Dispatchers.IO) {
            dataDao.getMediaByTitle(title)
        }

    /**
     * Media is looked up with the same uid query as any element, so there is no check here that
     * the row is media.
     */
    override suspend fun getMediaById(id: String): Element? =
        withContext(Dispatchers.IO) {
            dataDao.getElementByUid(id)
        }

    override suspend fun countMedia(): Int =
        withContext(Dispatchers.IO) {
            dataDao.countMedia()
        }

    override suspend fun insertPage(page: Page): Long =
        withContext(Dispatchers.IO) {
            dataDao.insertPage(page)
        }

    override suspend fun isPageExisting(type: String): Boolean =
        withContext(Dispatchers.IO) {
            dataDao.isPageExisting(type)
        }

    override suspend fun insertElementToPage(pageElementCrossRef: PageElementCrossRef) {
        withContext(Dispatchers.IO) {
            dataDao.insertElementToPage(pageElementCrossRef)
        }
    }

    /**
     * This call is not wrapped in withContext, so it runs on whichever dispatcher the caller is
     * using.
     */
    override suspend fun deleteAllPages() {
        dataDao.deleteAllPages()
    }

    override suspend fun getPage(type: String): Page? =
        withContext(Dispatchers.IO) {
            dataDao.getPage(type)
        }

    /**
     * Suspends until the DAO Flow emits once and returns that snapshot. Later changes to the page
     * are not seen.
     */
    override suspend fun getPage(id: Long): Page = withContext(Dispatchers.IO) {
        dataDao.getPage(id).first()
    }

    override suspend fun getPageByPageType(pageType: String): Page? =
        withContext(Dispatchers.IO) {
            dataDao.getPageByPageType(pageType)
        }

    override suspend fun getContentPages(): List<Page> = withContext(Dispatchers.IO) {
        dataDao.getContentPages()
    }

    override suspend fun getPages(): List<Page> = withContext(Dispatchers.IO) {
        dataDao.getPages()
    }

    override suspend fun getSettingPage(): Page? = withContext(Dispatchers.IO) {
        dataDao.getSettingPage()
    }

    override suspend fun getPageElements(pageId: Long): List<Element> =
        withContext(Dispatchers.IO) {
            // Like getPage(id), this takes only the first emission of the element list Flow.
            dataDao.getPageElements(pageId).first()
        }

    override suspend fun getPageRef(type: String): PageRef? =
        withContext(Dispatchers.IO) {
            dataDao.getPageRef(type)
        }

    /**
     * combine emits only after both DAO flows have emitted. It then emits again whenever the page
     * or its element list changes.
     */
    override fun getPageRef(id: Long): Flow<PageRef> = combine(
        dataDao.getPage(id),
        dataDao.getPageElements(id)
    ) { page, elements ->
        val extendedElements = elements.map {
            // Each element costs two more queries per emission, one for sliders and one for
            // episodes, each switched to IO. These lookups are not observed, so a change that
            // touches only slider or podcast cross references does not trigger a new PageRef.
            ElementRef(
                element = it,
                sliderElements = getSliderElements(it.uid),
                podcastEpisodes = getPodcastEpisodes(it.uid)
            )
        }
        PageRef(
            page = page,
            elements = extendedElements
        )
    }

    override suspend fun getHistoryPage(): Page? =
        withContext(Dispatchers.IO) {
            dataDao.getHistoryPage()
        }

    override suspend fun insertElementToSlider(sliderElementCrossRef: SliderElementCrossRef) {
        withContext(Dispatchers.IO) {
            dataDao.insertElementToSlider(sliderElementCrossRef)
        }
    }

    override suspend fun getSliderElements(elementUid: String): List<Element> =
        withContext(Dispatchers.IO) {
            dataDao.getSliderElements(elementUid)
        }

    override suspend fun insertEpisodeToPodcast(podcastEpisodeCrossRef: PodcastEpisodeCrossRef) {
        withContext(Dispatchers.IO) {
            dataDao.insertEpisodeToPodcast(podcastEpisodeCrossRef)
        }
    }

    override suspend fun getPodcastEpisodes(elementUid: String): List<Element> =
        withContext(Dispatchers.IO) {
            dataDao.getPodcastEpisodes(elementUid)
        }

    override suspend fun getPodcastByEpisodeId(elementUid: String): Element =
        withContext(Dispatchers.IO) {
            // The non-null assertion throws a NullPointerException when no podcast is linked to
            // this episode.
            dataDao.getPodcastByEpisodeId(elementUid)!!
        }

    /**
     * Uses the plain uid lookup, so any element with that uid is returned, podcast or not.
     */
    override suspend fun getPodcastById(elementUid: String): Element? =
        withContext(Dispatchers.IO) {
            dataDao.getElementByUid(elementUid)
        }

    override suspend fun getEpisodes(uid: String): List<Element> =
        withContext(Dispatchers.IO) {
            // Reads the episodes through the relation object returned by getElementWithRef, not
            // through the podcast cross reference query used by getPodcastEpisodes.
            dataDao.getElementWithRef(uid).podcastEpisodes
        }

    override suspend fun isPlaybackInfoExists(uid: String): Boolean =
        withContext(Dispatchers.IO) {
            dataDao.isPlaybackInfoExists(uid)
        }

    override suspend fun insertPlaybackInfo(playbackInfo: PlaybackInfo) =
        withContext(Dispatchers.IO) {
            dataDao.insertPlaybackInfo(playbackInfo)
        }

    override suspend fun getPositionById(uid: String): Long =
        withContext(Dispatchers.IO) {
            dataDao.getPositionById(uid)
        }

    override suspend fun setPositionById(uid: String, position: Long) =
        withContext(Dispatchers.IO) {
            dataDao.setPositionById(uid, position)
        }

    override suspend fun subscribeToTopic(topic: String, subscribe: Boolean) =
        withContext(Dispatchers.IO) {
            dataDao.subscribeToTopic(topic, subscribe)
        }

    override suspend fun countSubscriptions(): Int =
        withContext(Dispatchers.IO) {
            dataDao.countSubscriptions()
        }

    override fun isTopicSubscribed(topic: String): Flow<Boolean> =
        dataDao.isTopicSubscribed(topic).flowOn(Dispatchers.IO)

    override suspend fun getAdvertisementImageFormat(): String? =
        withContext(Dispatchers.IO) {
            // Returns null when no advertisement element exists or when its imageFormat is null.
            dataDao.getElementByType(Element.ADVERTISEMENT)?.imageFormat
        }

    override suspend fun insertAdvertisementElement(element: Element) =
        withContext(Dispatchers.IO) {
            dataDao.insertAdvertisementElement(element)
        }

    override suspend fun getAdvertisement(): Element? =
        withContext(Dispatchers.IO) {
            // Takes only the first element of the "adZeroLayer" page. The result is null if the
            // page is missing or has no elements.
            dataDao.getPageRef("adZeroLayer")?.elements?.getOrNull(0)?.element
        }

    override suspend fun isAdvertisementExisting(): Boolean =
        withContext(Dispatchers.IO) {
            // Checks only whether the page exists, so this can be true while getAdvertisement
            // returns null for an empty page.
            dataDao.isPageExisting("adZeroLayer")
        }

    override suspend fun getSettingsElements(): List<SettingsElement.ArrowLinkUrl> =
        withContext(Dispatchers.IO) {
            val settingPage = dataDao.getPageRef("settingsPage")
            // orEmpty turns a missing settings page into an empty result. Each element maps to
            // exactly one entry.
            settingPage?.elements.orEmpty().flatMap {
                when (it.element.type) {
                    Element.EXTERNAL_CONTENT -> listOf(
                        it.element.toExternalContent()
                    )
                    else -> throw Exception("unknown type: ${it.element.type}")
                }
            }
        }

    override suspend fun getSettingsTitle(): String? =
        withContext(Dispatchers.IO) {
            dataDao.getPageRef("settingsPage")?.page?.title
        }

    override suspend fun getTimeUntilNextExpiry(): Long? =
        withContext(Dispatchers.IO) {
            // Returns the milliseconds from now until the next expiry, or null when there is none.
            // The value is negative once that date has passed: an expiry at 1,000,000 ms with the
            // clock at 1,200,000 ms gives -200,000.
            dataDao.getNextExpiredEventDate()?.time?.minus(Date().time)
        }

    override suspend fun deleteExpiredEvents() =
        withContext(Dispatchers.IO) {
            // Expired events and their sliders are removed in a single DAO call, not as two
            // separate deletes.
            dataDao.deleteExpiredEventsAndSliders()
        }
}
