/*
 * Drives RadioViewModel's start-up navigation by sending NextScreen actions and reading the
 * Navigate route that each one produces. A first start leads to permissions and then Home, and a
 * due advertisement comes before Home. Onboarding comes first when its use case is switched on. A
 * notification URL becomes a WebView route. Each test takes the view model from Koin and binds the
 * player service, because the view model connects the player. tearDown waits for that connection,
 * clears the controller and stops Koin, then shuts down the server and clears the backend property
 * so that nothing carries into the next test.
 */
package de.obvolor.radioapplication.features

import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCaseImpl
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.radioapplication.features.RadioViewModel.Event.Navigate
import de.obvolor.radioapplication.bindPlayerService
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.idleUntil
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RadioViewModelTest {
    /**
     * This is a getter rather than a stored value, so each access reads the Koin instance running
     * in the current test.
     */
    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()

    private val host = bindPlayerService() // the view model connects the player

    @After
    fun tearDown() {
        val controller = koin.get<PlayerController>()
        idleUntil("player connected") { controller.isConnected.value }
        controller.onCleared()
        stopKoin()
        host.destroy()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
    }

    /**
     * Sends NextScreen and waits until the state differs from what it was before. It then returns
     * the route of the resulting event. If the new event is not a Navigate, the cast throws.
     */
    private fun RadioViewModel.next(): String {
        val before = state.value
        action(RadioViewModel.Actions.NextScreen)
        idleUntil("next screen") { state.value != before }
        return (state.value.event as Navigate).route
    }

    @Test
    fun firstStartAsksForConsentThenGoesHome() {
        val viewModel = koin.get<RadioViewModel>()
        assertEquals("FirstPermissions", viewModel.next())
        // Granting permissions through the use case lets the same view model's next NextScreen go
        // past FirstPermissions to Home.
        runBlocking { koin.get<UpdatePermissionsUseCase>().execute(true) }
        assertEquals("Home", viewModel.next())
    }

    @Test
    fun dueAdvertisementComesBeforeHome() {
        // The backend points at the mock server before the fetch, so FetchDataUseCase loads
        // AD_CONTENT as its data.
        System.setProperty(BackendSetting.PROPERTY, server.url("/api/").toString())
        server.enqueue(MockResponse().setBody(AD_CONTENT))
        runBlocking {
            koin.get<FetchDataUseCase>().execute()
            koin.get<UpdatePermissionsUseCase>().execute(true)
        }
        repeat(4) { koin.get<IncrementAdvertisementRestartCounterUseCase>().execute() } // the fifth start is the splash's
        val viewModel = koin.get<RadioViewModel>()
        assertEquals("Advertisement", viewModel.next())
        assertEquals("Home", viewModel.next())
    }

    @Test
    fun onboardingComesFirstWhereItIsOn() {
        // Loaded after the app's modules, this factory replaces the onboarding use case with one
        // constructed with true.
        loadKoinModules(module { factory<ShouldOnboardingBeShownUseCase> { ShouldOnboardingBeShownUseCaseImpl(get(), true) } })
        assertEquals("Onboarding", koin.get<RadioViewModel>().next())
    }

    @Test
    fun notificationUrlOpensTheArticle() {
        val viewModel = koin.get<RadioViewModel>()
        viewModel.action(RadioViewModel.Actions.OpenUrl("https://www.example.org/news?appView=true"))
        // The whole URL is percent-encoded as one path segment, for example '?' becomes %3F and
        // '=' becomes %3D, and the host follows as the last segment. The back stack is kept.
        assertEquals(
            Navigate("WebView/https%3A%2F%2Fwww.example.org%2Fnews%3FappView%3Dtrue/www.example.org", clearBackStack = false),
            viewModel.state.value.event
        )
        viewModel.action(RadioViewModel.Actions.OpenUrl("https://www.example.org/news?appView=true#top#1")) // a second '#'
        assertEquals("www.example.org", (viewModel.state.value.event as Navigate).route.substringAfterLast("/"))
    }

    private companion object {
        /**
         * The served section holds a main element with one adZeroLayer containing a single
         * advertisement item.
         */
        const val AD_CONTENT = """{"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [
            {"id": "main", "elements": [{"id": "ad", "typeOption": "adZeroLayer", "title": "Werbung", "elements": [{"id": "ad-format",
              "imageFormat": "SQUARED", "items": [{"id": "ad-1", "articleType": "advertisement_item", "title": "Konzert"}]}]}]}]}}}}}"""
    }
}
