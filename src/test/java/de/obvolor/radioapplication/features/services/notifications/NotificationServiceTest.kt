/*
 * Feeds NotificationService RemoteMessages laid out like FCM notification messages and checks what
 * reaches WorkManager and the notification manager. setUp installs a test WorkManager with a
 * synchronous executor before any message arrives. Enqueued SendNotificationWorker requests are
 * then found by their class-name tag and run once the test driver marks their constraints met. A
 * message with a body and a usable URL ends in one news-channel notification. Tapping that
 * notification opens RadioActivity with the normalised URL and the message id, and its picture is
 * the downloaded image padded out. A message without a body, or with an unusable URL, enqueues
 * nothing.
 */
package de.obvolor.radioapplication.features.services.notifications

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.messaging.RemoteMessage
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.idleUntil
import java.awt.image.BufferedImage
import javax.imageio.ImageIO
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * JUnit creates a new test instance for each test, so each test gets a freshly created
     * service, which tearDown destroys.
     */
    private val service = Robolectric.buildService(NotificationService::class.java).create()
    private lateinit var workManager: WorkManager

    @Before
    fun setUp() {
        // Work runs on the calling thread, so once the driver releases a request it completes
        // without a background pool.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        workManager = WorkManager.getInstance(context)
    }

    @After
    fun tearDown() {
        service.destroy()
        stopKoin()
    }

    // a notification message as FCM builds it from the push payload: the notification part under gcm.n.*, the data beside it
    private fun message(body: String?, url: String, image: String? = null) = RemoteMessage(Bundle().apply {
        putString("gcm.n.e", "1")
        image?.let { putString("gcm.n.image", it) }
        putString("gcm.n.title", "Eilmeldung")
        body?.let { putString("gcm.n.body", it) }
        putString("google.message_id", "0:42")
        putString("URL", url)
    })

    /**
     * WorkManager tags each request with its worker's class name, so this finds every
     * SendNotificationWorker request.
     */
    private fun enqueued() = workManager.getWorkInfosByTag(SendNotificationWorker::class.java.name).get()

    @Test
    fun messageWithABodyPostsANewsNotificationThatOpensTheArticle() {
        // A 40×40 PNG is encoded into an okio Buffer and served as the notification image.
        val square = Buffer().apply { ImageIO.write(BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB), "png", outputStream()) }
        val server = MockWebServer().apply { enqueue(MockResponse().setBody(square)) }
        service.get().onMessageReceived(message("Neues aus der Region", "www.example.org/region", server.url("/square.png").toString()))

        val work = enqueued().single()
        // The request stays enqueued until its constraints are reported as met, and only then does
        // the worker run.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        idleUntil("notification worker") { workManager.getWorkInfoById(work.id).get()!!.state.isFinished }

        val posted = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(SendNotificationWorker.NEWS_CHANNEL_ID, posted.channelId)
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(RadioActivity::class.java.name, tap.component!!.className)
        assertEquals("https://www.example.org/region?appView=true", tap.getStringExtra("url"))
        assertEquals("0:42", tap.getStringExtra("google.message_id"))
        val picture = posted.extras.getParcelable(Notification.EXTRA_PICTURE, Bitmap::class.java)!! // padded to 2:1
        // The 40×40 square becomes 80 wide by 40 high, twice its height.
        assertEquals(80 to 40, picture.width to picture.height)
        server.shutdown()
    }

    @Test
    fun messageWithoutABodyOrWithAnInvalidUrlIsRejected() {
        service.get().onMessageReceived(message(null, "www.example.org/region"))
        // "kein link" cannot be read as a URL, so this message is dropped like the bodyless one
        // before it.
        service.get().onMessageReceived(message("Neues aus der Region", "kein link"))
        assertTrue(enqueued().isEmpty())
    }
}
