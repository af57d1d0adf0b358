package de.obvolor.radioapplication.ui.screens.podcast

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import de.obvolor.domain.model.PodcastElement
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import de.obvolor.radioapplication.idleUntil
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PodcastViewModelTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private lateinit var player: PlayerHost
    private val controller get() = player.controller
    private val collectors = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        // the content folder of the start command, its localhost links pointed at this server; the measurement succeeds
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val file = File("stubs/content" + request.requestUrl!!.encodedPath).let { if (it.isDirectory) File(it, "index.json") else it }
                if (request.requestUrl!!.query != null || !file.isFile) return MockResponse().setBody("""{"response": {"message": "success"}}""")
                val body = if (file.extension == "wav") file.readBytes()
                else file.readText().replace("http://localhost:8089/", server.url("/").toString()).toByteArray()
                return MockResponse().setBody(Buffer().write(body))
            }
        }
        player = PlayerHost(server, "/station/")
    }

    @After
    fun tearDown() {
        collectors.cancel()
        player.close()
    }

    // the view model as the Podcast route creates it, with the route's id
    private fun viewModel(id: String): PodcastViewModel =
        koin.getOrCreateScope("podcast", named("podcastScope")).get<PodcastViewModel> { parametersOf(id) }
            .also { collectors.launch { it.uiState.collect {} } }

    @Test
    fun playlistShowsItsEpisodesInFeedOrderAndPlaysOne() {
        val viewModel = viewModel("podcast-1")
        idleUntil("page") { viewModel.uiState.value.title != null }
        assertEquals("Der RTL 89.0 Podcast", viewModel.uiState.value.title)
        val episodes = viewModel.uiState.value.items.filterIsInstance<PodcastElement.Episode>()
        assertEquals(listOf("Folge 2: Advent", "Folge 1: Der Anfang"), episodes.map { it.headline })
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(TrackPageWorker::class.java.name).get().isNotEmpty())

        viewModel.action(PodcastViewModel.Action.OnMediaPressed(episodes[1].uid))
        idleUntil("playing") { controller.isPlaying.value }
        assertEquals("episode-1", controller.mediaId.value)
        idleUntil("episode marked") { viewModel.uiState.value.run { isPlaying && mediaInPlayerId == "episode-1" } }
    }

    @Test
    fun unknownIdGivesAnEmptyPage() {
        val viewModel = viewModel("missing")
        idleUntil("page") { viewModel.uiState.value.title != null }
        assertEquals("", viewModel.uiState.value.title)
        assertTrue(viewModel.uiState.value.items.isEmpty())
    }
}
