/*
 * Runs the request that TrackPageWorker.getRequest builds for the page "Meine Favoriten" against a
 * MockWebServer set as the backend. The worker is built with the app's WorkManager factory. One
 * test checks the query that is sent: the path, the index name and the page name, whose space
 * becomes a hyphen. The other checks that an answer other than "success" retries on attempt 0 and
 * fails on attempt 3. setUp starts the server and sets the property before any worker runs, and
 * tearDown undoes both.
 */
package de.obvolor.radioapplication.features.workers.basicmeasurements

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import de.obvolor.data.utils.BackendSetting
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrackPageWorkerTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The backend URL is set before any worker is built, so the worker's request goes to this
        // server.
        System.setProperty(BackendSetting.PROPERTY, server.url("/measure/").toString())
    }

    @After
    fun tearDown() {
        stopKoin()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
    }

    // the request the screens enqueue, its worker made by the app's WorkManager configuration (Koin's factory)
    private fun runWorker(answer: String, runAttemptCount: Int): ListenableWorker.Result {
        // Each run consumes one queued response, whose message field carries the answer.
        server.enqueue(MockResponse().setBody("""{"response": {"message": "$answer"}}"""))
        val app = ApplicationProvider.getApplicationContext<Context>()
        return TestListenableWorkerBuilder.from(app, TrackPageWorker.getRequest("Meine Favoriten"))
            .setWorkerFactory((app as Configuration.Provider).workManagerConfiguration.workerFactory)
            .setRunAttemptCount(runAttemptCount)
            .build().startWork().get()
    }

    @Test
    fun pageViewIsSentToTheMeasurement() {
        assertEquals(ListenableWorker.Result.success(), runWorker("success", 0))
        val url = server.takeRequest().requestUrl!!
        assertEquals("/measure/", url.encodedPath)
        assertEquals("890rtl-app-android", url.queryParameter("index_name"))
        // "Meine Favoriten" is sent as "Meine-Favoriten".
        assertEquals("Meine-Favoriten", url.queryParameter("page_impression"))
    }

    @Test
    fun anotherAnswerRetriesThenFails() {
        assertEquals(ListenableWorker.Result.retry(), runWorker("error", 0))
        // The same answer leads to a retry at run attempt 0 but to a failure at run attempt 3.
        assertEquals(ListenableWorker.Result.failure(), runWorker("error", 3))
    }
}
