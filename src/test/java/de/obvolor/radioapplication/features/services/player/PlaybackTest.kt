/*
 * Exercises PlayerController against the running PlayerService under Robolectric. The app data,
 * served by MockWebServer, lists a single stream "s1" with STREAM for every quality. setUp serves
 * that data and builds a PlayerHost, and tearDown closes it. The service and controller properties
 * are getters that read through the host, so they always refer to the current host. The tests
 * cover playback with metadata and PlayerViewModel state, sleep timer countdown and cancellation,
 * a buffer size change, an early-released controller and an unknown media id.
 */
package de.obvolor.radioapplication.features.services.player

import android.content.ComponentName
import android.content.Context
import androidx.core.content.ContextCompat
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.test.core.app.ApplicationProvider
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.idle
import de.obvolor.radioapplication.idleUntil
import de.obvolor.radioapplication.serveAppData
import de.obvolor.radioapplication.ui.screens.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private lateinit var player: PlayerHost
    private val service get() = player.service.get()
    private val controller get() = player.controller

    @Before
    fun setUp() {
        // The data must be served before PlayerHost is built, because the host is given the same
        // server and API path.
        serveAppData(server, APP_DATA, seconds = 120)
        player = PlayerHost(server, "/api/")
    }

    @After
    fun tearDown() {
        player.close()
    }

    /**
     * Queues s1 and returns only once isPlaying is true, which the tests that call it rely on.
     */
    private fun playStream() {
        controller.addMedia("s1")
        controller.play()
        idleUntil("playing") { controller.isPlaying.value }
    }

    @Test
    fun addedStreamPlaysWithItsTitleAndUrl() {
        // PlayerViewModel lives in playerScope, so a scope with that qualifier is opened to
        // resolve it.
        val scope = koin.createScope("player", named("playerScope"))
        val viewModel = scope.get<PlayerViewModel>()
        // A subscriber on the Main dispatcher keeps the view model's state collected throughout
        // the test. It is cancelled at the end.
        val collector = CoroutineScope(Dispatchers.Main).apply { launch { viewModel.state.collect {} } }
        playStream()
        assertEquals("s1", controller.mediaId.value)
        assertEquals("RTL 89.0", controller.metadata.value.artist)
        assertEquals(controller.metadata.value.title, controller.metadata.value.displayTitle) // what other players show
        // The current media item's URI must start with the mock server's tone.wav URL, so the test
        // can check it is playing the served audio.
        assertTrue(controller.player.currentMediaItem!!.localConfiguration!!.uri.toString().startsWith(server.url("/tone.wav").toString()))
        idleUntil("view model playing") { viewModel.state.value.isPlaying }
        viewModel.action(PlayerViewModel.Action.OnSeek(5000))
        // After seeking to 5000 ms, the test waits for a reported position of at least 5000. The
        // message lambda prints the last state if the wait fails.
        idleUntil({ "view model position ${viewModel.state.value}" }) { viewModel.state.value.position >= 5000 }
        assertEquals("RTL 89.0", viewModel.state.value.title)
        viewModel.action(PlayerViewModel.Action.OnFavoritesPressed) // a stream is kept as a favorite
        idleUntil("favorite") { viewModel.state.value.isFavoritesEnabled && viewModel.state.value.isFavorite }

        viewModel.action(PlayerViewModel.Action.OnPlaybackPressed)
        idleUntil("view model paused") { !viewModel.state.value.isPlaying }
        collector.cancel()
    }

    @Test
    fun cancelledSleepTimerStopsCountingDown() {
        playStream()
        // The countdown is in milliseconds: 3000 here later reads between 1 and 2999 while it
        // runs.
        controller.setSleepTime(3000)
        idleUntil("sleep active") { controller.isSleepActive.value }
        controller.cancelSleep()
        idleUntil("sleep cancelled") { !controller.isSleepActive.value }
        idle(3500) // past the cancelled timer: no more countdown
        assertFalse(controller.isSleepActive.value)
        // replayCache.last() is the most recent countdown value, and the cancel leaves it at 0.
        assertEquals(0L, controller.sleepCountdown.replayCache.last())
    }

    @Test
    fun sleepTimerStopsPlaybackAtZero() {
        playStream()
        controller.setSleepTime(3000)
        // This proves that an intermediate countdown value was emitted before the timer stops
        // playback.
        idleUntil("counting down") { controller.sleepCountdown.replayCache.last() in 1..2999 }
        idleUntil("stopped by the timer") { !controller.isPlaying.value }
        idleUntil("sleep inactive") { !controller.isSleepActive.value }
        assertEquals(0L, controller.sleepCountdown.replayCache.last())
    }

    @Test
    fun bufferSizeReachesThePlayer() {
        playStream()
        controller.setBufferSize(85000)
        // The new size reaches the service, and afterwards playback runs again on the same media
        // id.
        idleUntil("buffer size") { service.bufferSize == 85000 }
        idleUntil("playing again") { controller.isPlaying.value }
        assertEquals("s1", controller.mediaId.value)
    }

    @Test
    fun controllerReleasedBeforeItConnectsStaysQuiet() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val token = SessionToken(context, ComponentName(context, PlayerService::class.java))
        // This controller is built directly, outside Koin, from a session token for PlayerService
        // and the main executor. It is cleared before it can connect, and after a second of idling
        // it still reports not connected.
        val early = PlayerController(MediaController.Builder(context, token), ContextCompat.getMainExecutor(context))
        early.onCleared()
        idle(1000)
        assertFalse(early.isConnected.value)
    }

    @Test
    fun unknownMediaIdPlaysNothing() {
        // "missing" is not in the served app data.
        controller.addMedia("missing")
        controller.play()
        idle(1000)
        assertFalse(controller.isPlaying.value)
    }

    private companion object {
        const val APP_DATA = """{"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [
            {"id": "main", "elements": [{"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
              {"id": "10", "typeOption": "listPage", "title": "Start", "elements": [{"id": "e1", "items": [
                {"id": "s1", "articleType": "stream", "title": "RTL 89.0", "headline": "RTL 89.0", "low": "STREAM", "medium": "STREAM", "high": "STREAM"}]}]}]}]}]}]}}}}}"""
    }
}
