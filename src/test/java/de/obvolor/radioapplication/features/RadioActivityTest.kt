/*
 * Runs the whole app in Robolectric against the content folder served by MockWebServer and drives
 * one long journey through its screens. Setup binds the playback service as the test instance is
 * created, starts the server with its /station/ URL as the backend, and loads a FeaturesRepository
 * with AZURE_LOGIN into Koin. Teardown releases the activity, PlayerController, Koin, service and
 * server in that order. Waits go through compose.runUntil, so the main looper and the Compose
 * clock advance together.
 */
package de.obvolor.radioapplication.features

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.printToString
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.test.core.app.ApplicationProvider
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import de.obvolor.data.repository.FeaturesRepositoryImpl
import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.radioapplication.DevicePlayServices
import de.obvolor.radioapplication.bindPlayerService
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity
import de.obvolor.radioapplication.runUntil
import de.obvolor.radioapplication.serveContentFolder
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.lang.reflect.Proxy

/** The running app: RadioActivity from the launcher (or a notification's tap) with the content folder on a local server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DevicePlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the link's text is laid out as on a device
class RadioActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    /**
     * A field initializer runs before setUp, so the service is bound before the activity ever
     * starts.
     */
    private val service = bindPlayerService()
    private var activity: ActivityController<RadioActivity>? = null

    @Before
    fun setUp() {
        // The dispatcher is set before start(), so the first request already finds it.
        serveContentFolder(server)
        server.start()
        System.setProperty(BackendSetting.PROPERTY, server.url("/station/").toString())
        // the flavor with login: the first login follows the consent
        loadKoinModules(module { single<FeaturesRepository> { FeaturesRepositoryImpl(setOf(FeaturesRepository.Feature.AZURE_LOGIN)) } })
    }

    @After
    fun tearDown() {
        // The controller is null when start() never ran, and then the lifecycle calls are skipped.
        activity?.pause()?.stop()?.destroy()
        // PlayerController is taken from Koin, so it has to be released before stopKoin clears the
        // container.
        koin.get<PlayerController>().onCleared()
        stopKoin()
        service.destroy()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
    }

    private fun start() {
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(ApplicationProvider.getApplicationContext(), RadioActivity::class.java)
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // Compose content is attached before the first wait.
        activity = Robolectric.buildActivity(RadioActivity::class.java, launcher).setup()
    }

    /**
     * On a timeout, the rethrown AssertionError carries the printed unmerged semantics tree, so a
     * failure shows what the screen held instead.
     */
    private fun awaitText(text: String) = runCatching {
        compose.runUntil("screen showing \"$text\"") { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    }.getOrElse { throw AssertionError(it.message + " but:\n" + compose.onRoot(useUnmergedTree = true).printToString(), it) }

    // one journey: koin-compose keeps the first Koin it meets for the JVM, so the activity starts once per test run
    @Test
    fun launcherStartConsentLoginThenHomePlaysAStreamThePlayerShowsItsAdAndANotificationOpensTheArticle() {
        start()
        assertEquals( // the developer shortcuts are published
            setOf(ChooseBackendActivity.TAG to ChooseBackendActivity::class.java.name, CopyFCMTokenActivity.TAG to CopyFCMTokenActivity::class.java.name),
            ShortcutManagerCompat.getDynamicShortcuts(activity!!.get()).map { it.id to it.intent.component!!.className }.toSet()
        )
        compose.runUntil("consent dialog") { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        awaitText("Anmelden") // the first login: a tap on the link's last letter logs in and moves on
        compose.mainClock.advanceTimeBy(1000)
        // centerRight minus one pixel puts the tap at x = width − 1, half way down the text's
        // bounds.
        compose.onNodeWithText("Anmelden", substring = true).performTouchInput { click(centerRight - Offset(1f, 0f)) }

        awaitText("RTL 89.0 Weihnachten") // Home with the content's streams
        compose.onNodeWithText("RTL 89.0").performClick()
        compose.runUntil("the stream's title in the mini player too") { compose.onAllNodesWithText("RTL 89.0").fetchSemanticsNodes().size == 2 }

        // Of the two nodes with the title, the mini player's is the one lowest on screen, the
        // largest top bound; its index is used for the click.
        val miniPlayer = compose.onAllNodesWithText("RTL 89.0").fetchSemanticsNodes().withIndex().maxBy { it.value.boundsInRoot.top }.index
        compose.onAllNodesWithText("RTL 89.0")[miniPlayer].performClick()
        awaitText("30 min") // the player, with its sleep timer
        // Events are fed straight to the listener the service registered, so no ad is actually
        // loaded.
        val ads = service.get().adsLoader.adEventListener!! // where the IMA SDK sends its events
        ads.onAdEvent(adEvent(AdEvent.AdEventType.STARTED, "")) // an ad without a content type shows nothing
        // A video content type makes the player show the ad in a popup, which the next wait looks
        // for among all nodes.
        ads.onAdEvent(adEvent(AdEvent.AdEventType.STARTED, "video/mp4"))
        compose.runUntil("the video ad over the player") { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isNotEmpty() }
        ads.onAdEvent(adEvent(AdEvent.AdEventType.ALL_ADS_COMPLETED))
        compose.runUntil("the ad gone") { compose.onAllNodes(isPopup()).fetchSemanticsNodes().isEmpty() }

        repeat(2) { // the same push again, after going back from its article
            activity!!.newIntent(Intent(Intent.ACTION_MAIN).putExtra("google.message_id", "1").putExtra("url", "www.example.org/region"))
            awaitText("www.example.org")
            val webView = activity!!.get().window.decorView.findWebView()!!
            assertEquals("https://www.example.org/region?appView=true", shadowOf(webView).lastLoadedUrl)
            activity!!.get().onBackPressedDispatcher.onBackPressed()
            // Back counts as done once no WebView remains anywhere under the decor view.
            compose.runUntil("back from the article") { activity!!.get().window.decorView.findWebView() == null }
        }
    }

    /**
     * The Ad is a dynamic proxy that answers getContentType with contentType and every other
     * method with null.
     */
    private fun adEvent(type: AdEvent.AdEventType, contentType: String? = null) = object : AdEvent {
        override fun getType() = type
        override fun getAd() = Proxy.newProxyInstance(Ad::class.java.classLoader, arrayOf(Ad::class.java)) { _, method, _ ->
            contentType.takeIf { method.name == "getContentType" }
        } as Ad
        override fun getAdData() = emptyMap<String, String>()
    }

    /**
     * Depth-first search over the view tree, returning the first WebView found or null.
     */
    private fun View.findWebView(): WebView? = this as? WebView
        ?: (this as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { group.getChildAt(it).findWebView() } }
}
