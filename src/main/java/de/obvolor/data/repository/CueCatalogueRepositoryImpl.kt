/*
 * Mirrors a remote catalogue into the local database and reads it back as domain models. fetchData
 * pulls the full response from the CMS source, clears stored pages and elements, then walks the
 * menu tree and hands each part to a save helper that inserts pages, elements and
 * position-carrying cross-references. The read methods query the database and map rows using the
 * backend URL index from shared preferences. getPageByUid also fetches an RSS feed and stores its
 * episodes before reading the playlist back, and getCatalogue throws unless navigation-bar pages
 * are already stored.
 */
package de.obvolor.data.repository

import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.obvolor.data.source.cue.CueDataSource
import de.obvolor.data.source.cue.dto.Element
import de.obvolor.data.source.cue.dto.Item
import de.obvolor.data.source.db.DataDao
import de.obvolor.data.source.db.dto.History
import de.obvolor.data.source.db.dto.Page
import de.obvolor.data.source.db.dto.PageElementCrossRef
import de.obvolor.data.source.db.dto.PodcastEpisodeCrossRef
import de.obvolor.data.source.db.dto.SliderElementCrossRef
import de.obvolor.data.source.rss.RssFeedDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.repositories.TrackingRepository
import java.util.Objects

/**
 * The data gets fetched by the cueCms, after successfully fetching it gets saved into the db
 * the other function use the reference to the db and then get the data and map it into the domain
 */
class CueCatalogueRepositoryImpl(
    private val cms: CueDataSource,
    private val db: DataDao,
    private val rss: RssFeedDataSource,
    private val sharedPreferences: SharedPreferencesDataSource,
    private val trackingRepository: TrackingRepository,
) : CatalogueRepository {

    companion object {
        val TAG = CueCatalogueRepositoryImpl::class.java.name
    }

    /**
     * Data gets fetched from the API and then gets saved
     * @throws Exception
     */
    override suspend fun fetchData() {
        val data = cms.fetchData() // first: a failed request keeps the stored catalogue
        // The wipe runs before any parsing, so an exception thrown further down leaves the
        // database holding only what was saved up to that point.
        db.deleteAllPages()
        db.deleteAllElementsNotInHistory()

        val section = data.data.context.section
        // A missing webUrl throws here, after the wipe; the value is the base that item mappings
        // receive.
        val baseWebUrl = Objects.requireNonNull(section.webUrl, "webUrl is null")
        // Only the first spaContent element is read, and its children are the top-level entries
        // dispatched below.
        val mainElement: Element =
            section.spaContent.elements.getOrNull(0) ?: return // no elements were provided
        val elements = mainElement.elements ?: return //no elements were provided

        for (element in elements) {
            // Entries are told apart by typeOption: "adZeroLayer" is the advertisement, "menu"
            // holds the pages, and anything else is treated as a possible player item.
            when (element.typeOption) {
                "adZeroLayer" -> saveAdvertisementPage(element)
                "menu" -> {
                    val menuEntries = element.elements ?: continue
                    for (menuEntry in menuEntries) {
                        when (menuEntry.typeOption) {
                            "pages" -> {
                                // Unlike other missing parts, which are skipped, a menu "pages"
                                // entry without children aborts the whole fetch.
                                val nonNullPages =
                                    menuEntry.elements ?: throw NullPointerException("pages wasn't provided")
                                // For example, six pages are reported and trimmed to the first
                                // four, which keep positions 0 to 3.
                                val filteredPages = checkForMaximumNumberOfPages(nonNullPages)
                                savePages(filteredPages, baseWebUrl)
                            }
                            "topBarPage" -> {
                                val topBar = menuEntry.elements?.getOrNull(0) ?: continue
                                saveTopBar(topBar, baseWebUrl)
                            }
                        }
                    }
                }
                //is an mediaItem so it can be set as player
                else -> {
                    // A player item is stored only while the database reports no player, so a
                    // later media entry cannot replace it within the same fetch.
                    if (db.isPlayerEmpty()) {
                        // The first item counts only if its articleType is audio, stream or
                        // externalAudio. Otherwise `null.also` reports the problem and still
                        // yields null, so setPlayer is skipped.
                        val mediaItem = element.items?.getOrNull(0)
                            ?.takeIf { it.articleType in listOf(
                                "audio",
                                "stream",
                                "externalAudio",
                            ) } ?: null.also {
                            throwOrRecord(NullPointerException("audio/stream/externalAudio of the element with id: " + element.id + " wasn't provided"))
                        }
                        if (mediaItem != null) {
                            setPlayer(mediaItem)
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns a subList view of the input when trimming. Inputs of four pages or fewer are
     * returned unchanged.
     */
    private fun checkForMaximumNumberOfPages(pages: List<Element>): List<Element> {
        if (pages.size > 4) {
            throwOrRecord(Throwable("There are too many Elements for the bottom view navigation, ${pages.size} were provided but the maximum is 4"))
            return pages.subList(0, 4)
        }
        return pages
    }

    /**
     * Marks the page as TOP_BAR and links the items of its first child element by position. An
     * item whose mapping returns null is skipped but keeps its index. For items [a, null, c], a
     * gets position 0 and c gets position 2.
     */
    private suspend fun saveTopBar(topBarPage: Element, baseWebUrl: String) {
        val page = topBarPage.toPageDb()?.apply {
            pageType = Page.PageType.TOP_BAR.name
        } ?: return // topBarPage isn't provided

        val pageId = db.insertPage(page)

        val topBarPageElement = topBarPage.elements?.getOrNull(0) ?: return // top bar Element isn't provided

        topBarPageElement.items?.forEachIndexed { i, item ->

            val element = item.toDb(baseWebUrl) ?: return@forEachIndexed
            db.insertOrUpdateElement(element)
            db.insertElementToPage(
                PageElementCrossRef(item.id.toString(), pageId, i)
            )
        } ?: return // top bar SpaContentElement isn't provided
    }

    private suspend fun savePages(pages: List<Element>, baseWebUrl: String) {

        // pageIndex counts every entry of the trimmed list, including pages of other types, so
        // saved positions can skip numbers.
        for ((pageIndex, rawPage) in pages.withIndex()) {
            when (rawPage.typeOption) {
                "settingsPage" -> {
                    saveSettingsPage(rawPage, pageIndex, baseWebUrl)
                }
                "historyPage", "listPage" -> {
                    val page = rawPage.toPageDb()?.apply {
                        position = pageIndex
                    } ?: continue // Page isn't provided
                    val pageId = db.insertPage(page)

                    val pageElements = rawPage.elements ?: continue // Page Elements not provided

                    // Each child becomes either a slider with its own item list or a single
                    // element, and takes its index on the page.
                    pageElements.forEachIndexed { elementIndex, pageElement ->
                        if (pageElement.isSlider) {
                            savePageSlider(pageId, elementIndex, pageElement, baseWebUrl)
                        } else {
                            savePageSingleElement(pageElement, pageId, elementIndex, baseWebUrl)
                        }
                    }
                }
                else -> {
                    // It's not a tab page element
                }
            }
        }
    }

    /**
     * Works like saveTopBar but keeps the page position from the menu. Only the first child's
     * items are linked, with the same index gaps when a mapping fails.
     */
    private suspend fun saveSettingsPage(rawPage: Element, pageIndex: Int, baseWebUrl: String) {
        val page = rawPage.toPageDb()?.apply {
            position = pageIndex
        } ?: return // Page isn't provided
        val pageId = db.insertPage(page)
        val firstPageElement = rawPage.elements?.getOrNull(0) ?: return // Page Elements not provided

        firstPageElement.items?.forEachIndexed { itemIndex, settingsItem ->

            val element = settingsItem.toDb(baseWebUrl) ?: return@forEachIndexed
            db.insertOrUpdateElement(element)
            db.insertElementToPage(
                PageElementCrossRef(settingsItem.id.toString(), pageId, itemIndex)
            )
        } ?: return // Page SpaContentElement isn't provided
    }

    /**
     * A missing child or item returns silently, while a mapping failure is passed to
     * throwOrRecord. The page is inserted before the element mappings run, so a later failure
     * leaves the page without linked elements.
     */
    private suspend fun saveAdvertisementPage(adElement: Element) {
        val advertisementElement = adElement.elements?.getOrNull(0) ?: return // advertisement not provided
        val advertisementItem = advertisementElement.items?.getOrNull(0) ?: return // advertisement not provided
        val page = adElement.toPageDb()?.apply {
            pageType = Page.PageType.ADVERTISEMENT.name
        } ?: let {
            throwOrRecord(Exception("AdvertisementPage with id: ${adElement.id} could not be saved"))
            return
        }

        val pageId = db.insertPage(page)
        val mappedAdvertisement = advertisementElement.toAdvertisementDb() ?: let {
            throwOrRecord(Exception("AdvertisementElement with id: ${advertisementElement.id} could not be saved"))
            return
        }
        db.insertAdvertisementElement(mappedAdvertisement)

        val mappedAdvertisementElement = advertisementItem.toDb() ?: let {
            throwOrRecord(Exception("AdvertisementItem with id: ${advertisementItem.id} could not be saved"))
            return
        }
        // An advertisement uid not yet in the database resets the shown flag so the new
        // advertisement counts as unseen. The check must run before the insert below.
        if (!db.isElementExisting(mappedAdvertisementElement.uid)) {
            sharedPreferences.setAdvertisementAsShown(false)
        }
        db.insertAdvertisementElement(mappedAdvertisementElement)
        db.insertElementToPage(
            PageElementCrossRef(mappedAdvertisementElement.uid, pageId, 0)
        )
    }

    /**
     * Items are mapped first and nulls are dropped, so slider positions stay consecutive, unlike
     * in saveTopBar. If no item maps, neither the slider nor the page link is written.
     */
    private suspend fun savePageSlider(pageId: Long, pageElementIndex: Int, slider: Element, baseWebUrl: String) {

        val sliderId = slider.id.toString()
        val sliderElement = slider.toSliderDb() ?: return

        val sliderElements = slider.items?.mapNotNull { it.toDb(baseWebUrl) }
        if (sliderElements.isNullOrEmpty()) return

        // the slider element is saved before its elements
        db.insertOrUpdateElement(sliderElement)

        for ((index, element) in sliderElements.withIndex()) {
            db.insertOrUpdateElement(element)
            db.insertElementToSlider(
                SliderElementCrossRef(element.uid, sliderId, index)
            )
        }

        // The page links to the slider's id, not to its items, at the element's index on the page.
        db.insertElementToPage(
            PageElementCrossRef(sliderId, pageId, pageElementIndex)
        )
    }

    /**
     * Uses only the first item. The page link is keyed by the item's id rather than the wrapping
     * element's id.
     */
    private suspend fun savePageSingleElement(element: Element, pageId: Long, pageElementIndex: Int, baseWebUrl: String) {
        val item = element.items?.getOrNull(0) ?: return
        val pageElement = item.toDb(baseWebUrl) ?: return
        db.insertOrUpdateElement(pageElement)
        db.insertElementToPage(
            PageElementCrossRef(item.id.toString(), pageId, pageElementIndex)
        )
    }

    /**
     * The top bar is optional and stays null when none is stored, while getBottomTabPages throws
     * when no navigation pages exist.
     */
    override suspend fun getCatalogue(): Catalogue {
        val baseUrlIndex = sharedPreferences.getBackendUrlIndex()

        val topBarTabPage = db.getPageByPageType(Page.PageType.TOP_BAR.name)
        val topBar = topBarTabPage?.toTabDomain(baseUrlIndex)
        val bottomBarTabPages = getBottomTabPages().map { it.toTabDomain(baseUrlIndex) }
        return Catalogue(topBar, bottomBarTabPages)
    }

    override suspend fun getListPage(): de.obvolor.domain.model.Page {
        val baseUrlIndex = sharedPreferences.getBackendUrlIndex()
        // The list page is found by the literal "listPage" rather than by id.
        val pageRef = db.getPageRef("listPage") ?: throw IllegalStateException("No list page saved")
        val items = pageRef.elements.map { it.toCatalogue(baseUrlIndex) }
        return de.obvolor.domain.model.Page(pageRef.page.title, items)
    }

    override suspend fun getPageById(id: Long): de.obvolor.domain.model.Page {
        val baseUrlIndex = sharedPreferences.getBackendUrlIndex()
        val pageRef = db.getPageRef(id)
        val elements = pageRef.elements.map { it.toCatalogue(baseUrlIndex) }
        return de.obvolor.domain.model.Page(pageRef.page.title, elements)

    }

    /**
     * A missing uid, or an element that is not a podcastPlaylist, yields an empty page with no
     * title instead of an error.
     */
    override suspend fun getPageByUid(uid: String): de.obvolor.domain.model.Page {
        val baseUrlIndex = sharedPreferences.getBackendUrlIndex()

        var playlist = db.getElementByUid(uid)
        if (playlist?.type != "podcastPlaylist") {
            return de.obvolor.domain.model.Page("", listOf())
        } else {
            playlist.feedUrl?.let {

                // With a feedUrl present, the feed is fetched on every call and episodes are
                // upserted before the playlist is read back, so the read below sees them.
                val feed = rss.getFeed(it)

                // mapIndexed is used only for its side effects. An episode that fails to map is
                // skipped but keeps its feed index as its position.
                feed?.mapIndexed { index, rssItem ->
                    rssItem.toDb(playlist.intro, playlist.imageSquare)?.let { episode ->
                        db.insertOrUpdateElement(episode)
                        db.insertEpisodeToPodcast(
                            PodcastEpisodeCrossRef(episode.uid, playlist.uid, index)
                        )
                    }
                }
            }
            val playlistFull = db.getElementWithRef(uid)

            // The page is built in this order: the playlist image, each episode, each button, then
            // the footer.
            val episodes = mutableListOf<PageElement>().apply {
                add(playlistFull.element.toImage(baseUrlIndex))
                playlistFull.podcastEpisodes.forEach {
                    add(it.toEpisode())
                }
                playlistFull.buttons.forEach {
                    add(it.toDomain())
                }
                add(playlistFull.element.toFooter())

            }

            // The `!!` throws when the stored playlist has no title.
            return de.obvolor.domain.model.Page(playlistFull.element.title!!, episodes)
        }
    }

    /**
     * Throws when no navigation-bar pages are stored. When more than four exist, it records the
     * titles to Crashlytics and keeps the first four.
     */
    private suspend fun getBottomTabPages():List<Page> {

        val pages = mutableListOf<Page>().apply {
            addAll(db.getPagesByPageType(Page.PageType.NAVIGATION_BAR.name))
        }

        if (pages.size == 0) {
            throw IllegalStateException("No Pages provided")
        }

        if (pages.size > 4) {
            FirebaseCrashlytics.getInstance()
                .recordException(IllegalStateException("Too many pages ${pages.map { it.title }}"))
            return pages.subList(0, 4)
        }
        return pages
    }

    /**
     * Upserts the media element, but adds a history row only when no last media exists yet.
     * Tracking then logs the last media uid, or falls back to the new element's uid.
     */
    private suspend fun setPlayer(mediaItem: Item) {
        val mappedMedia = mediaItem.toDb() ?: return
        db.insertOrUpdateElement(mappedMedia)
        if (db.getLastMedia() == null) {
            db.insertHistory(History(mappedMedia.uid))
        }
        val currentElement = db.getLastMedia()
        trackingRepository.logMedia(currentElement?.uid ?: mappedMedia.uid)
    }
}
