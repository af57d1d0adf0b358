/*
 * Tests the podcast view model against the content folder served by serveContentFolder, with
 * PlayerHost using /station/ as its content path. The view model comes from podcastScope with the
 * route's id as its parameter, and its state is collected as the screen does. One test checks the
 * episode order, page tracking and playing an episode; the other checks an unknown id.
 */
package de.obvolor.radioapplication.ui.screens.podcast

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import de.obvolor.domain.model.PodcastElement
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import de.obvolor.radioapplication.idleUntil
import de.obvolor.radioapplication.serveContentFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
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
    /**
     * Scope for the background state collectors; cancelled in tearDown.
     */
    private val collectors = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        serveContentFolder(server)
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
        // The wait ends on the first state that has a title.
        idleUntil("page") { viewModel.uiState.value.title != null }
        assertEquals("Der RTL 89.0 Podcast", viewModel.uiState.value.title)
        val episodes = viewModel.uiState.value.items.filterIsInstance<PodcastElement.Episode>()
        // Episodes appear in feed order, with episode 2 first.
        assertEquals(listOf("Folge 2: Advent", "Folge 1: Der Anfang"), episodes.map { it.headline })
        val app = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Opening the page has enqueued at least one job tagged with the page-tracking worker's
        // class name.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(TrackPageWorker::class.java.name).get().isNotEmpty())

        // episodes[1] is Folge 1, whose uid is episode-1.
        viewModel.action(PodcastViewModel.Action.OnMediaPressed(episodes[1].uid))
        idleUntil("playing") { controller.isPlaying.value }
        assertEquals("episode-1", controller.mediaId.value)
        // The page's own state then marks that episode as the one playing.
        idleUntil("episode marked") { viewModel.uiState.value.run { isPlaying && mediaInPlayerId == "episode-1" } }
    }

    @Test
    fun unknownIdGivesAnEmptyPage() {
        val viewModel = viewModel("missing")
        idleUntil("page") { viewModel.uiState.value.title != null }
        // An unknown id still yields a page, with an empty title and no items, so the wait on a
        // non-null title ends.
        assertEquals("", viewModel.uiState.value.title)
        assertTrue(viewModel.uiState.value.items.isEmpty())
    }
}
