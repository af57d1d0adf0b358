/*
 * Tests the history view model against app data served by serveAppData, with PlayerHost binding
 * the player to the same MockWebServer. History entries are added through the use case before the
 * view model is created. Its state is collected in the background as the screen does, and
 * idleUntil waits for each expected state. One test plays an entry again and resets the history;
 * the other checks that a login-only entry yields a login-wall event when AZURE_LOGIN is on.
 */
package de.obvolor.radioapplication.ui.screens.history

import de.obvolor.data.repository.FeaturesRepositoryImpl
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.history.ResetHistoryUseCase
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.idleUntil
import de.obvolor.radioapplication.serveAppData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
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
class HistoryViewModelTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private lateinit var player: PlayerHost
    private val controller get() = player.controller
    /**
     * Main-dispatcher scope for the background state collectors; cancelled in tearDown.
     */
    private val collector = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        // The content is served before PlayerHost is built over the same server.
        serveAppData(server, APP_DATA)
        player = PlayerHost(server, "/api/")
    }

    @After
    fun tearDown() {
        collector.cancel()
        player.close()
    }

    // the view model of the route, in the Koin scope its composable opens, with its state collected as the screen does
    private fun viewModel(scopeId: String): HistoryViewModel =
        koin.getOrCreateScope(scopeId, named("historyScope")).get<HistoryViewModel>()
            .also { vm -> collector.launch { vm.state.collect {} } }

    @Test
    fun playedMediaAreListedNewestFirstAndPlayAgain() {
        runBlocking {
            // s1 is added before s2, so s2 is the newest entry and listed first.
            koin.get<AddMediaToHistoryUseCase>().execute("s1")
            koin.get<AddMediaToHistoryUseCase>().execute("s2")
        }
        val history = viewModel("history")
        idleUntil({ "history ${history.state.value}" }) { history.state.value.items.size == 2 }
        assertEquals(listOf("s2", "s1"), history.state.value.items.map { it.uid })
        // Titles come from the content: s2 is Premium and s1 is RTL 89.0.
        assertEquals(listOf("Premium", "RTL 89.0"), history.state.value.items.map { it.title })
        assertEquals("Zuletzt gehört", history.state.value.title)

        // items[1] is s1, the older entry.
        history.action(HistoryViewModel.Action.OnMediaPressed(history.state.value.items[1]))
        // The press hands s1 to the player controller.
        idleUntil({ "media ${controller.mediaId.value}" }) { controller.mediaId.value == "s1" }
        idleUntil({ "marked ${history.state.value}" }) { history.state.value.mediaInPlayerId == "s1" } // the row shows it playing
        // the service moves the played media to the top
        idleUntil({ "history ${history.state.value.items}" }) { history.state.value.items.map { it.uid } == listOf("s1", "s2") }

        // the settings reset it
        runBlocking { koin.get<ResetHistoryUseCase>().execute() }
        // The collected state follows the reset down to an empty list.
        idleUntil({ "reset ${history.state.value.items}" }) { history.state.value.items.isEmpty() }
    }

    @Test
    fun loginOnlyMediaOpensTheLoginWallWhenLoggedOut() {
        // A features repository with AZURE_LOGIN replaces the default one for this test.
        loadKoinModules(module {
            single<FeaturesRepository> { FeaturesRepositoryImpl(setOf(FeaturesRepository.Feature.AZURE_LOGIN)) }
        })
        // s2 is the item marked isRequiredLogin in APP_DATA.
        runBlocking { koin.get<AddMediaToHistoryUseCase>().execute("s2") }
        val history = viewModel("history")
        idleUntil("history") { history.state.value.items.isNotEmpty() }

        history.action(HistoryViewModel.Action.OnMediaPressed(history.state.value.items[0]))
        idleUntil({ "event ${history.state.value.event}" }) { history.state.value.event != HistoryViewModel.Event.None }
        assertEquals(HistoryViewModel.Event.NavigateToLoginWall("s2"), history.state.value.event)
        // The blocked press leaves the player without media.
        assertEquals(null, controller.mediaId.value)
    }

    private companion object {
        /**
         * Two streams: s1 plain and s2 with isRequiredLogin, which the login-wall test uses.
         */
        const val APP_DATA = """{"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [
            {"id": "main", "elements": [{"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
              {"id": "10", "typeOption": "listPage", "title": "Start", "elements": [
                {"id": "e1", "items": [{"id": "s1", "articleType": "stream", "title": "RTL 89.0", "headline": "RTL 89.0", "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]},
                {"id": "e2", "items": [{"id": "s2", "articleType": "stream", "title": "Premium", "headline": "Premium", "isRequiredLogin": true, "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]}]}]}]}]}]}}}}}"""
    }
}
