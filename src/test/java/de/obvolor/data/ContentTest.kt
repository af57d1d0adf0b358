/*
 * Tests the data layer end to end against a MockWebServer. The app data JSON and an RSS feed are
 * served, FetchDataUseCase runs through the global Koin graph, and the results are read back from
 * CatalogueRepository and RoomDatasource. The backend address is passed in through a system
 * property for each test. The cases cover a full fetch, HTTP and feed failures, and an offline
 * device.
 */
package de.obvolor.data

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.model.PodcastElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.model.TabElement.Companion.PageType
import de.obvolor.domain.repositories.CatalogueRepository
import de.obvolor.domain.usecases.FetchDataUseCase
import java.util.Date
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

@RunWith(RobolectricTestRunner::class)
class ContentTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        server.start()
        // Set after start() so the URL carries the server's actual port; the fetch reaches this
        // server only through this property.
        System.setProperty(BackendSetting.PROPERTY, server.url("/api/").toString())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
    }

    // each answer dated 10 minutes ago: older than the 2 minutes the app's cache counts it fresh
    private fun serve(appData: String?, feed: String) {
        // A null appData makes /api/ answer 500, which is how the failure test provokes an
        // HttpException; any unknown path gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.path) {
                "/api/" -> appData?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
                "/feed.xml" -> MockResponse().setBody(feed)
                else -> MockResponse().setResponseCode(404)
            }.apply { headers = headers.newBuilder().set("Date", Date(System.currentTimeMillis() - 600_000)).build() }
        }
    }

    @Test
    fun fetchedContentReadsBackAsTheDomainModels() = runBlocking {
        // The feed URL embedded in the app data points back at this server, so the podcast's
        // episodes come through the same dispatcher.
        serve(appData(server.url("/feed.xml").toString()), FEED)
        koin.get<FetchDataUseCase>().execute()
        val catalogue = koin.get<CatalogueRepository>()

        // The three pages in the JSON (listPage, historyPage, settingsPage) must come back as tabs
        // in that order with LIST, HISTORY and SETTINGS.
        assertEquals(listOf("Start" to PageType.LIST, "Verlauf" to PageType.HISTORY, "Einstellungen" to PageType.SETTINGS),
            catalogue.getCatalogue().tabs.map { it.title to it.type })

        val list = catalogue.getListPage()
        assertEquals("Start", list.title)
        // The contentSlider's two stream items become Audio elements inside one Slider. The next
        // two elements, each wrapping one item, become a Podcast p1 and an Article link.
        val slider = list.items[0] as PageElement.Slider
        assertEquals(listOf("RTL 89.0", "RTL 89.0 Hits"), slider.elements.map { (it as PageElement.Element.Audio).content })
        assertEquals("p1", (list.items[1] as PageElement.Element.Podcast).uid)
        assertEquals("https://www.example.org/news", (list.items[2] as PageElement.Element.Link.Article).url)

        val stream = koin.get<RoomDatasource>().getMediaById("s1")!!
        // toPlayer takes the position of the current backend URL within
        // BuildConfig.CUE_CONTENT_URLS, looked up here for the mock server's URL.
        val index = BuildConfig.CUE_CONTENT_URLS.indexOf(server.url("/api/").toString())
        val low = stream.toPlayer(index, SoundQuality.LOW, "tc", null) as PlayerElement.RadioStream
        val high = stream.toPlayer(index, SoundQuality.HIGH, "tc", null) as PlayerElement.RadioStream
        // Each quality picks its own stored URL and gets the consent string tc appended as the
        // aw_0_req.userConsentV2 query parameter.
        assertEquals("https://stream.example.org/low?aw_0_req.userConsentV2=tc", low.urlStream)
        assertEquals("https://stream.example.org/high?aw_0_req.userConsentV2=tc", high.urlStream)
        // The relative image path is resolved against the backend server, not against the
        // section's webUrl.
        assertEquals(server.url("/img/s1.png").toString(), low.imageSquare)

        val podcast = catalogue.getPageByUid("p1")
        assertEquals("Der Podcast", podcast.title)
        assertEquals(listOf("Folge 2", "Folge 1"), podcast.items.filterIsInstance<PodcastElement.Episode>().map { it.headline })
    }

    @Test
    fun httpErrorsAndBrokenFeedsReachTheCaller() = runBlocking {
        serve(null, FEED)
        // With a 500 from /api/ the fetch throws, and the failure must be retrofit's HttpException
        // carrying that code.
        val failure = runCatching { koin.get<FetchDataUseCase>().execute() }.exceptionOrNull()
        assertEquals(500, (failure as HttpException).code())

        // The truncated RSS leaves the page without any Episode, yet the fetch does not throw and
        // the page still ends with the footer taken from textFooter.
        serve(appData(server.url("/feed.xml").toString()), "<rss><channel><item><title>")
        koin.get<FetchDataUseCase>().execute()
        val podcast = koin.get<CatalogueRepository>().getPageByUid("p1")
        assertTrue(podcast.items.none { it is PodcastElement.Episode })
        assertEquals(PodcastElement.Footer("Ende"), podcast.items.last())

        serve(null, FEED) // the backend fails again: what was stored stays
        assertTrue(runCatching { koin.get<FetchDataUseCase>().execute() }.isFailure)
        assertEquals("Der Podcast", koin.get<CatalogueRepository>().getPageByUid("p1").title)
    }

    @Test
    fun withoutANetworkContentFetchedEarlierComesFromTheCache() = runBlocking {
        serve(appData(server.url("/feed.xml").toString()), FEED)
        koin.get<FetchDataUseCase>().execute()

        val context = ApplicationProvider.getApplicationContext<Context>()
        // The shadowed ConnectivityManager reports no active default network, and the shut-down
        // server refuses any request. A successful execute with the Start title can therefore only
        // come from the earlier fetch.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        server.shutdown() // the device is offline
        koin.get<FetchDataUseCase>().execute()
        assertEquals("Start", koin.get<CatalogueRepository>().getListPage().title)
    }

    /**
     * Mirrors the backend's nested tree: data.context.section holds webUrl and spaContent, whose
     * main element holds a menu with the pages. The listPage's elements are the slider and two
     * single-item elements.
     */
    private fun appData(feedUrl: String) = """
        {"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [{"id": "main", "elements": [
          {"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
            {"id": "10", "typeOption": "listPage", "title": "Start", "elements": [
              {"id": "sl", "typeOption": "contentSlider", "imageFormat": "SQUARED", "items": [
                {"id": "s1", "articleType": "stream", "title": "RTL 89.0", "imageSquare": "/img/s1.png",
                 "low": "https://stream.example.org/low", "high": "https://stream.example.org/high"},
                {"id": "s2", "articleType": "stream", "title": "RTL 89.0 Hits", "low": "https://stream.example.org/hits"}]},
              {"id": "e1", "items": [{"id": "p1", "articleType": "podcastPlaylist", "title": "Der Podcast", "headline": "Der Podcast",
                 "feedUrl": "$feedUrl", "textFooter": "Ende"}]},
              {"id": "e2", "items": [{"id": "a1", "articleType": "externalContent", "headline": "News",
                 "externalContent": {"url": "/news", "linkType": "internal"}}]}]},
            {"id": "11", "typeOption": "historyPage", "title": "Verlauf"},
            {"id": "12", "typeOption": "settingsPage", "title": "Einstellungen"}]}]}]}]}}}}}
    """

    private companion object {
        /**
         * ep2 has a media:group video, an mp3 enclosure and an itunes:duration of 1:30; ep1 has
         * only an enclosure.
         */
        const val FEED = """<rss xmlns:itunes="http://www.itunes.com/dtds/podcast-1.0.dtd"><channel>
            <item><guid>ep2</guid><title>Folge 2</title><media:group><media:content url="https://cdn.example.org/2.mp4"/></media:group><enclosure url="https://cdn.example.org/2.mp3"/><itunes:duration>1:30</itunes:duration></item>
            <item><guid>ep1</guid><title>Folge 1</title><enclosure url="https://cdn.example.org/1.mp3"/></item>
            </channel></rss>"""
    }
}
