/*
 * Drives the advertisement flow against a MockWebServer. Each check enqueues one app-data JSON
 * response, fetches it, counts app starts and asks whether the advertisement is due. Setup sets a
 * test Main dispatcher, initialises a test WorkManager and points the backend property at the
 * server's /api/ URL; teardown stops Koin and undoes the rest. The view model from
 * advertisementScope then exposes the parsed ad page, and its button action emits an external-link
 * event and clears the due state.
 */
package de.obvolor.radioapplication.ui.screens.advertisement

import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.radioapplication.ui.screens.advertisement.AdvertisementViewModel.Actions
import de.obvolor.radioapplication.ui.screens.advertisement.AdvertisementViewModel.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class AdvertisementTest {
    /**
     * One server per test instance: started in setUp and shut down in tearDown.
     */
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun setUp() {
        // UnconfinedTestDispatcher starts coroutines launched on Main eagerly, so view model state
        // can already have changed by the time the next line reads it.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        // Gives WorkManager a test instance for the application context, so code that enqueues
        // work has one to use.
        WorkManagerTestInitHelper.initializeTestWorkManager(ApplicationProvider.getApplicationContext())
        server.start()
        // Points the backend setting at the mock server. It is a JVM-wide system property, so
        // tearDown clears it to keep it out of later tests.
        System.setProperty(BackendSetting.PROPERTY, server.url("/api/").toString())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
        Dispatchers.resetMain()
    }

    // loads the content and starts the app the given number of times: is the advertisement due?
    private fun dueAfterStarts(content: String, starts: Int): Boolean = runBlocking {
        // Each call enqueues exactly one response, which the single fetch below consumes. The test
        // relies on starts adding up across calls: 4 starts, then 1 more, makes five.
        server.enqueue(MockResponse().setBody(content))
        koin.get<FetchDataUseCase>().execute()
        repeat(starts) { koin.get<IncrementAdvertisementRestartCounterUseCase>().execute() }
        // The due flag is the value of runBlocking and so the function's result.
        koin.get<GetShouldAdvertisementBeShownUseCase>().execute()
    }

    @Test
    fun advertisementIsDueAfterFiveStartsUntilItsButtonIsPressed() {
        // Four starts are not enough. The second call refetches the same content and adds one
        // start, five in total, which makes the ad due.
        assertFalse(dueAfterStarts(appData(AD), 4))
        assertTrue(dueAfterStarts(appData(AD), 1))

        val viewModel: AdvertisementViewModel =
            koin.getOrCreateScope("advertisement", named("advertisementScope")).get()
        // Waits up to five seconds for the first state that has a page; withTimeout throws if none
        // arrives, which fails the test.
        val page = runBlocking { withTimeout(5_000) { viewModel.state.first { it.page != null } } }.page!!
        assertEquals("Das Weihnachtskonzert", page.title)
        // The relative imageSquare path from the content comes out resolved against the server, so
        // the expected URL is built from the server too.
        assertEquals(server.url("/img/ad-square.png").toString(), page.image)
        // The SQUARED image format in the content gives isImageSquare.
        assertTrue(viewModel.state.value.isImageSquare)

        viewModel.action(Actions.OnButtonPressed)
        // The event carries the articleButton URL from the content.
        assertEquals(Event.OpenExternalLink("https://www.example.org/tickets"), viewModel.state.value.event)
        assertFalse(runBlocking { koin.get<GetShouldAdvertisementBeShownUseCase>().execute() })
    }

    @Test
    fun contentWithoutAdvertisementIsNeverDue() {
        // An empty ad string leaves only the menu element, so even six starts never make the ad
        // due.
        assertFalse(dueAfterStarts(appData(""), 6))
    }

    /**
     * Places the optional ad element ahead of the menu element. AD ends with a comma so that it
     * slots in before the menu, and an empty string still leaves valid JSON.
     */
    private fun appData(ad: String) = """
        {"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [{"id": "main", "elements": [
          $ad
          {"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
            {"id": "10", "typeOption": "listPage", "title": "Start", "elements": []}]}]}]}]}}}}}
    """

    private companion object {
        /**
         * The ad element has a squared format and one item whose title, square image and button
         * link are the values the test asserts.
         */
        const val AD = """{"id": "ad", "typeOption": "adZeroLayer", "title": "Werbung", "elements": [{"id": "ad-format",
            "imageFormat": "SQUARED", "items": [{"id": "ad-1", "articleType": "advertisement_item",
            "title": "Das Weihnachtskonzert", "intro": "Jetzt Tickets sichern", "imageSquare": "/img/ad-square.png",
            "imageRectangle": "/img/ad.png", "articleButtonText": "Zu den Tickets",
            "articleButton": "https://www.example.org/tickets"}]}]},"""
    }
}
