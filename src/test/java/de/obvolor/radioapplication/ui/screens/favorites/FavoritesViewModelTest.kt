/*
 * Tests the favorites view model against a MockWebServer whose dispatcher serves app data at
 * /api/, a WAV body at /tone.wav and a generic success body for any other path. PlayerHost wires
 * the player to that server. Favorites are marked through the use case before the view model is
 * created, its state is collected in the background as the screen does, and idleUntil waits for
 * each expected state. Mid-test, the backendDown flag switches /api/ to a 500 to check that stored
 * favorites still resolve after a failed refetch.
 */
package de.obvolor.radioapplication.ui.screens.favorites

import de.obvolor.data.repository.FeaturesRepositoryImpl
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.favorites.AddFavoritesUseCase
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.idleUntil
import de.obvolor.radioapplication.wav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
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
class FavoritesViewModelTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    /**
     * Created in setUp after the dispatcher is installed, because it is built over the same
     * server; closed in tearDown.
     */
    private lateinit var player: PlayerHost
    private val controller get() = player.controller
    /**
     * Main-dispatcher scope that holds the background state collectors; cancelled in tearDown.
     */
    private val collector = CoroutineScope(Dispatchers.Main)
    /**
     * Read by the dispatcher on every request, so setting it takes effect from the next /api/ call
     * on.
     */
    private var backendDown = false

    @Before
    fun setUp() {
        // Installed before PlayerHost is created, so any request it makes is already routed here.
        server.dispatcher = object : Dispatcher() {
            // Routes by encoded path. The STREAM placeholders in APP_DATA are replaced with the
            // server's /tone.wav URL, so every stream plays from this server, and that path
            // answers with the bytes from wav(60).
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.encodedPath) {
                "/api/" -> if (backendDown) MockResponse().setResponseCode(500)
                    else MockResponse().setBody(APP_DATA.replace("STREAM", server.url("/tone.wav").toString()))
                "/tone.wav" -> MockResponse().setBody(Buffer().write(wav(60)))
                else -> MockResponse().setBody("""{"response": {"message": "success"}}""")
            }
        }
        // The player host is bound to this server with /api/ as the content path.
        player = PlayerHost(server, "/api/")
    }

    @After
    fun tearDown() {
        collector.cancel()
        player.close()
    }

    // the view model of the route, in the Koin scope its composable opens, with its state collected as the screen does
    private fun viewModel(scopeId: String): FavoritesViewModel =
        koin.getOrCreateScope(scopeId, named("favoritesScope")).get<FavoritesViewModel>()
            .also { vm -> collector.launch { vm.state.collect {} } }

    /**
     * Marks each uid in order and blocks until all are stored; both tests call it before creating
     * the view model.
     */
    private fun mark(vararg uids: String) = runBlocking { uids.forEach { koin.get<AddFavoritesUseCase>().execute(it) } }

    @Test
    fun favoritesAreListedPlayedAndRemoved() {
        // s1 and s3 are the two streams in APP_DATA, and their titles are expected in that order
        // below.
        mark("s1", "s3")
        val favorites = viewModel("favorites")
        idleUntil({ "favorites ${favorites.state.value}" }) { favorites.state.value.items.size == 2 }
        assertEquals(listOf("RTL 89.0", "Party"), favorites.state.value.items.map { it.title })
        assertEquals("Meine Favoriten", favorites.state.value.title)

        // items[1] is Party, whose uid is s3.
        favorites.action(FavoritesViewModel.Action.OnMediaPressed(favorites.state.value.items[1]))
        idleUntil({ "playing ${favorites.state.value}" }) { // the player is asked to play it (the playback itself: PlaybackTest)
            favorites.state.value.mediaInPlayerId == "s3" && controller.player.playWhenReady
        }
        // The controller holds the pressed favorite's uid as its media id.
        assertEquals("s3", controller.mediaId.value)

        favorites.action(FavoritesViewModel.Action.RemoveFromFavoritesPressed("s3"))
        // Removing s3 leaves only s1.
        idleUntil({ "removed ${favorites.state.value.items}" }) { favorites.state.value.items.map { it.uid } == listOf("s1") }

        // a favorite still resolves when the content can't be fetched again (the refetch clears the content first)
        backendDown = true
        // Evicting the HTTP cache makes the refetch reach the server and get the 500 instead of a
        // cached body.
        koin.get<OkHttpClient>().cache!!.evictAll()
        // runCatching absorbs the failure of the fetch against the 500 response.
        runBlocking { runCatching { koin.get<FetchDataUseCase>().execute() } }
        // A new scope id gives a new view model rather than the one already in the first favorites
        // scope.
        val again = viewModel("favorites2")
        idleUntil({ "after refetch ${again.state.value.items}" }) { again.state.value.items.map { it.uid } == listOf("s1") }
    }

    @Test
    fun onlyTheFirstFreeFavoritePlaysWhenLoggedOut() {
        // Swaps in a features repository with AZURE_LOGIN for this test.
        loadKoinModules(module {
            single<FeaturesRepository> { FeaturesRepositoryImpl(setOf(FeaturesRepository.Feature.AZURE_LOGIN)) }
        })
        mark("s1", "s3")
        val favorites = viewModel("favorites")
        idleUntil("favorites") { favorites.state.value.items.size == 2 }

        // Pressing the second favorite, s3, gives a login-wall event for it and leaves the player
        // without media.
        favorites.action(FavoritesViewModel.Action.OnMediaPressed(favorites.state.value.items[1]))
        idleUntil({ "event ${favorites.state.value.event}" }) { favorites.state.value.event != FavoritesViewModel.Event.None }
        assertEquals(FavoritesViewModel.Event.NavigateToLoginWall("s3"), favorites.state.value.event)
        assertEquals(null, controller.mediaId.value)

        // With the same features, pressing the first favorite, s1, still reaches the player.
        favorites.action(FavoritesViewModel.Action.OnMediaPressed(favorites.state.value.items[0]))
        idleUntil({ "media ${controller.mediaId.value}" }) { controller.mediaId.value == "s1" }
    }

    private companion object {
        /**
         * A single list page with two stream items, s1 and s3; STREAM is the placeholder the
         * dispatcher replaces.
         */
        const val APP_DATA = """{"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [
            {"id": "main", "elements": [{"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
              {"id": "10", "typeOption": "listPage", "title": "Start", "elements": [
                {"id": "e1", "items": [{"id": "s1", "articleType": "stream", "title": "RTL 89.0", "headline": "RTL 89.0", "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]},
                {"id": "e3", "items": [{"id": "s3", "articleType": "stream", "title": "Party", "headline": "Party", "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]}]}]}]}]}]}}}}}"""
    }
}
