/*
 * Tests the splash view model against a MockWebServer that answers every request with the APP_DATA
 * body, or with status 500 while appData is null. setUp points BackendSetting.PROPERTY at the
 * server's /api/ URL, so the view model that splash() takes from the Koin scope loads from it.
 * await drives Robolectric's main looper until the UI state fits. finish sends the end of the
 * closing animation and reads which event the screen gets. tearDown stops Koin, shuts the server
 * and resets the shared settings, so no test sees another's state.
 */
package de.obvolor.radioapplication.ui.screens.splash

import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import de.obvolor.data.utils.BackendSetting
import de.obvolor.radioapplication.DevicePlayServices
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel.Actions
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel.Event
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel.SplashUIState
import java.time.Duration
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DevicePlayServices::class])
class SplashViewModelTest {
    private val server = MockWebServer()
    /**
     * Read on each request, so a test can switch between success and failure halfway through, as
     * the retry test does.
     */
    private var appData: String? = APP_DATA

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                appData?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
        }
        server.start()
        // Set in setUp, before any test calls splash() to build the view model.
        System.setProperty(BackendSetting.PROPERTY, server.url("/api/").toString())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
        // DevicePlayServices.status is static shadow state, so a status a test sets would
        // otherwise carry over to the next test.
        DevicePlayServices.status = ConnectionResult.SUCCESS
    }

    // the view model in the Koin scope its route opens
    private fun splash(): SplashViewModel =
        GlobalContext.get().getOrCreateScope("splash", named("splashScope")).get()

    // runs the main looper, and its clock over the minimum splash time, until the state fits
    private fun SplashViewModel.await(predicate: (SplashUIState) -> Boolean): SplashUIState {
        // Gives up after 200 rounds, which is 20 seconds of looper time and about 2 seconds of
        // real time.
        repeat(200) {
            uiState.value.let { if (predicate(it)) return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            // idleFor only moves the main looper's clock; the real sleep gives work on other
            // threads, such as the HTTP request, time to finish.
            Thread.sleep(10)
        }
        throw AssertionError("splash state not reached: ${uiState.value}")
    }

    // what the screen does after its closing animation
    private fun SplashViewModel.finish(): Event {
        action(Actions.OnAnimationEnd)
        return uiState.value.event
    }

    @Test
    fun loadsTheContentThenMovesOn() {
        val splash = splash()
        // The state is loading as soon as the view model exists, before any response arrives.
        assertTrue(splash.uiState.value.isLoading)

        splash.await { !it.isLoading }
        assertEquals(Event.NavigateNext, splash.finish())
        // A successful load takes exactly one request.
        assertEquals(1, server.requestCount)
    }

    @Test
    fun aLoadErrorStaysOnTheSplashUntilRetryLoads() {
        appData = null
        val splash = splash()

        val failed = splash.await { it.errorFetchData != null }
        // A failed load keeps isLoading true, so the splash does not count as done.
        assertTrue(failed.isLoading)
        // With the error pending, the end of the animation leads nowhere.
        assertEquals(Event.None, splash.finish())

        appData = APP_DATA
        // The retry comes from the failed state object itself; appData is restored first, so this
        // request succeeds.
        failed.onRetry()
        assertNull(splash.await { !it.isLoading }.errorFetchData)
        assertEquals(Event.NavigateNext, splash.finish())
    }

    @Test
    fun withoutPlayServicesTheSplashReportsThemInsteadOfLoading() {
        DevicePlayServices.status = ConnectionResult.SERVICE_INVALID // the user can resolve it
        // SERVICE_INVALID puts the status code in errorPlayServices and leaves errorNoPlayServices
        // false.
        val resolvable = splash().await { it.errorPlayServices != null }
        assertEquals(ConnectionResult.SERVICE_INVALID, resolvable.errorPlayServices)
        assertFalse(resolvable.errorNoPlayServices)

        DevicePlayServices.status = ConnectionResult.SERVICE_MISSING_PERMISSION // the user can't
        val splash = splash()
        val missing = splash.await { it.errorNoPlayServices }
        assertNull(missing.errorPlayServices)
        assertEquals(Event.None, splash.finish())
        // Neither Play Services case sends any request to the backend.
        assertEquals(0, server.requestCount)
    }

    private companion object {
        const val APP_DATA = """
            {"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [{"id": "main", "elements": [
              {"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
                {"id": "10", "typeOption": "listPage", "title": "Start", "elements": []}]}]}]}]}}}}}
        """
    }
}
