/*
 * Tests two shortcut activities through Compose. ChooseBackendActivity offers the comma-separated
 * backends from BackendSetting.PROPERTY. CopyFCMTokenActivity shows the token that
 * NotificationService received. One test picks the staging server and confirms that the next
 * FetchDataUseCase call reaches staging only. The other stores a token through onNewToken and
 * checks that clicking it puts it on the clipboard. tearDown stops Koin, shuts down both servers
 * and clears the property.
 */
package de.obvolor.radioapplication.features.shortcuts

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.radioapplication.features.services.notifications.NotificationService
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShortcutsTest {
    /**
     * An empty rule, because the activities are launched by ActivityScenario rather than by the
     * rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val staging = MockWebServer()
    private val production = MockWebServer()
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @After
    fun tearDown() {
        stopKoin()
        staging.shutdown()
        production.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
    }

    @Test
    fun chosenBackendServesTheNextFetch() {
        // Both servers are offered as choices, joined by a comma.
        System.setProperty(BackendSetting.PROPERTY, "${staging.url("/staging/")},${production.url("/production/")}")
        ActivityScenario.launch(ChooseBackendActivity::class.java).use {
            compose.onNodeWithText(staging.url("/staging/").toString()).performClick()
            compose.onNodeWithText("Übernehmen").performClick()
        }
        // The fetch is answered with 500 and its failure is swallowed, because only the request
        // counts matter here.
        staging.enqueue(MockResponse().setResponseCode(500))
        runCatching { runBlocking { GlobalContext.get().get<FetchDataUseCase>().execute() } }
        assertEquals(1, staging.requestCount)
        assertEquals(0, production.requestCount)
    }

    @Test
    fun tokenFromFirebaseIsShownAndCopied() {
        Robolectric.buildService(NotificationService::class.java).create().get().onNewToken("token-123")
        ActivityScenario.launch(CopyFCMTokenActivity::class.java).use {
            compose.onNodeWithText("token-123").performClick()
            // Waits until the click has been handled before the scenario closes, so the clipboard
            // is filled when it is read.
            compose.waitForIdle()
        }
        val clip = context.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("token-123", clip.getItemAt(0).text)
    }
}
