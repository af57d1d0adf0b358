/*
 * Tests the home view model together with the mini player's, both fed from app data served by
 * serveAppData through PlayerHost. Each view model's state is collected in the background as the
 * screen does. The press helper turns an element tap into the event it emits, then fires that
 * event so the state returns to Event.None. The first test checks the tabs and streams, plays one
 * stream and opens a podcast and an article; the second checks that a login-only stream raises the
 * login wall from both home and the mini player.
 */
package de.obvolor.radioapplication.ui.screens.home

import de.obvolor.data.repository.FeaturesRepositoryImpl
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.TabElement.Companion.PageType
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.idleUntil
import de.obvolor.radioapplication.serveAppData
import de.obvolor.radioapplication.ui.screens.home.HomeViewModel.Action
import de.obvolor.radioapplication.ui.screens.home.HomeViewModel.Event
import de.obvolor.radioapplication.ui.screens.miniplayer.MiniPlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private lateinit var player: PlayerHost
    /**
     * Main-dispatcher scope for the collectors of both view models; cancelled in tearDown.
     */
    private val collector = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        serveAppData(server, APP_DATA)
        player = PlayerHost(server, "/api/")
    }

    @After
    fun tearDown() {
        collector.cancel()
        player.close()
    }

    // Home's view model in the scope its route opens, and the mini player's, with their states collected as the screen does
    private fun home(): HomeViewModel = koin.getOrCreateScope("explore", named("exploreScope")).get<HomeViewModel>()
        .also { vm -> collector.launch { vm.uiState.collect {} } }

    /**
     * Taken from the Koin context directly rather than from a named scope.
     */
    private fun miniPlayer(): MiniPlayerViewModel = koin.get<MiniPlayerViewModel>()
        .also { vm -> collector.launch { vm.state.collect {} } }

    /**
     * Presses an element, waits for a non-None event and keeps it, then fires it and waits for
     * Event.None again. Each later press therefore starts from None, and its wait sees only its
     * own event.
     */
    private fun HomeViewModel.press(element: PageElement): Event {
        action(Action.OnElementPressed(element))
        idleUntil({ "event ${uiState.value.event}" }) { uiState.value.event != Event.None }
        val event = uiState.value.event
        action(Action.OnEventFired)
        idleUntil("event fired") { uiState.value.event == Event.None }
        return event
    }

    @Test
    fun homeListsTheContentPlaysAStreamAndOpensPodcastsAndArticles() {
        val home = home()
        val mini = miniPlayer()
        idleUntil({ "home ${home.uiState.value}" }) { home.uiState.value.items.isNotEmpty() }
        val state = home.uiState.value
        // Tab titles and types follow the three pages in APP_DATA in order: listPage, historyPage
        // and settingsPage.
        assertEquals(listOf("Start" to PageType.LIST, "Verlauf" to PageType.HISTORY, "Einstellungen" to PageType.SETTINGS),
            state.tabs.map { it.title to it.type })
        // Of the four items on the list page, only the two streams come out as Audio.
        val streams = state.items.filterIsInstance<PageElement.Element.Audio>()
        assertEquals(listOf("RTL 89.0", "Party"), streams.map { it.content })

        // Pressed directly rather than through press; the wait is on the mini player showing the
        // stream as playing.
        home.action(Action.OnElementPressed(streams[0]))
        idleUntil({ "mini player ${mini.state.value}" }) { mini.state.value.title == "RTL 89.0" && mini.state.value.isPlaying }
        assertEquals("s1", home.uiState.value.mediaInPlayerId)

        // p1 is the podcast playlist in the content.
        assertEquals(Event.NavigateToPodcast("p1"), home.press(state.items.filterIsInstance<PageElement.Element.Podcast>().single()))
        // The article's relative /news URL comes out joined to the webUrl, with its headline as
        // the title.
        assertEquals(Event.NavigateToWebView("https://www.example.org/news", "News"),
            home.press(state.items.filterIsInstance<PageElement.Element.Link.Article>().single()))

        // The mini player press sets OpenPlayer as its event.
        mini.action(MiniPlayerViewModel.Action.OnMiniPlayerPressed)
        idleUntil("open player") { mini.state.value.event == MiniPlayerViewModel.Event.OpenPlayer }
    }

    @Test
    fun aLoginOnlyStreamGivesTheLoginWallWhenLoggedOut() {
        loadKoinModules(module {
            single<FeaturesRepository> { FeaturesRepositoryImpl(setOf(FeaturesRepository.Feature.AZURE_LOGIN)) }
        })
        val home = home()
        val mini = miniPlayer()
        idleUntil("home") { home.uiState.value.items.isNotEmpty() }
        // Party, s3, is the only stream with isRequiredLogin.
        val party = home.uiState.value.items.filterIsInstance<PageElement.Element.Audio>().single { it.isRequiredLogin }
        assertEquals(Event.NavigateToLoginWall("s3"), home.press(party))
        // The blocked press leaves the controller not playing.
        assertEquals(false, player.controller.isPlaying.value)

        // the mini player holds it back too
        player.controller.addMedia("s3")
        idleUntil("s3 in the player") { mini.state.value.title == "Party" }
        // The playback press on the login-only item gives ShowLoginWall for s3.
        mini.action(MiniPlayerViewModel.Action.OnPlaybackPressed)
        idleUntil({ "event ${mini.state.value.event}" }) { mini.state.value.event != MiniPlayerViewModel.Event.None }
        assertEquals(MiniPlayerViewModel.Event.ShowLoginWall("s3"), mini.state.value.event)
    }

    private companion object {
        /**
         * One list page holding a stream, a podcast playlist, a login-only stream and an internal
         * article link, plus empty history and settings pages that become tabs.
         */
        const val APP_DATA = """{"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [
            {"id": "main", "elements": [{"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
              {"id": "10", "typeOption": "listPage", "title": "Start", "elements": [
                {"id": "e1", "items": [{"id": "s1", "articleType": "stream", "title": "RTL 89.0", "headline": "RTL 89.0", "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]},
                {"id": "e2", "items": [{"id": "p1", "articleType": "podcastPlaylist", "title": "Der Podcast", "headline": "Der Podcast", "feedUrl": "STREAM"}]},
                {"id": "e3", "items": [{"id": "s3", "articleType": "stream", "title": "Party", "headline": "Party", "isRequiredLogin": true, "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]},
                {"id": "e4", "items": [{"id": "a1", "articleType": "externalContent", "headline": "News", "externalContent": {"url": "/news", "linkType": "internal"}}]}]},
              {"id": "11", "typeOption": "historyPage", "title": "Verlauf", "elements": []},
              {"id": "12", "typeOption": "settingsPage", "title": "Einstellungen", "elements": []}]}]}]}]}}}}}"""
    }
}
