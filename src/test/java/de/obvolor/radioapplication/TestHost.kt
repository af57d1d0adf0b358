package de.obvolor.radioapplication

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import de.obvolor.data.utils.BackendSetting
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.services.player.PlayerService
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAudioTrack
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.PI
import kotlin.math.sin

/** The host's part for the tests: Robolectric binds the playback service only to a binder it is given. */
fun bindPlayerService(): ServiceController<PlayerService> {
    val app = ApplicationProvider.getApplicationContext<Application>()
    val component = ComponentName(app, PlayerService::class.java)
    val intent = Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(component)
    val service = Robolectric.buildService(PlayerService::class.java, intent).create()
    // Robolectric hands this binder to any bindService call for the component; the service is only
    // created, not started.
    shadowOf(app).setComponentNameAndServiceForBindService(component, service.get().onBind(intent))
    return service
}

/**
 * A playback test's host: [server] (its dispatcher set) serves the backend at [backendPath], the content is fetched,
 * the playback service is bound and the app's PlayerController connected; [close] ends them in order.
 */
class PlayerHost(private val server: MockWebServer, backendPath: String) {
    val service: ServiceController<PlayerService>
    val controller: PlayerController

    init {
        server.start()
        System.setProperty(BackendSetting.PROPERTY, server.url(backendPath).toString())
        // The address is set first, so this fetch goes to the mock; it blocks until the content is
        // stored.
        runBlocking { GlobalContext.get().get<FetchDataUseCase>().execute() }
        service = bindPlayerService()
        controller = GlobalContext.get().get()
        // Waits at most 60 s of real time for the controller to connect.
        idleUntil("connected") { controller.isConnected.value }
    }

    fun close() {
        stopKoin()
        controller.onCleared()
        service.destroy()
        server.shutdown()
        System.clearProperty(BackendSetting.PROPERTY)
    }
}

/** Serves [appData] as the backend at /api/, its STREAM urls a tone of [seconds] at /tone.wav; measurements succeed. */
fun serveAppData(server: MockWebServer, appData: String, seconds: Int = 60) {
    server.dispatcher = object : Dispatcher() {
        // encodedPath leaves out the query, so requests with parameters still match.
        override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.encodedPath) {
            "/api/" -> MockResponse().setBody(appData.replace("STREAM", server.url("/tone.wav").toString()))
            "/tone.wav" -> MockResponse().setBody(Buffer().write(wav(seconds)))
            else -> MockResponse().setBody("""{"response": {"message": "success"}}""")
        }
    }
}

/** Serves the start command's content folder (stubs/content), its localhost links pointed at [server]; measurements succeed. */
fun serveContentFolder(server: MockWebServer) {
    server.dispatcher = object : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // A directory path maps to its index.json: /api/ reads stubs/content/api/index.json.
            val file = File("stubs/content" + request.requestUrl!!.encodedPath).let { if (it.isDirectory) File(it, "index.json") else it }
            // Requests with index_name= in the query, and files that don't exist, get the success
            // answer.
            if ("index_name=" in request.requestUrl!!.query.orEmpty() || !file.isFile) return MockResponse().setBody("""{"response": {"message": "success"}}""")
            // Audio and images go out as raw bytes; text has its localhost links rewritten to the
            // mock's address.
            val body = if (file.extension in listOf("wav", "png")) file.readBytes()
            else file.readText().replace("http://localhost:8089/", server.url("/").toString()).toByteArray()
            return MockResponse().setBody(Buffer().write(body))
        }
    }
}

/** The host's Play services (Robolectric's device has none): a test sets their answer. */
@Implements(GoogleApiAvailability::class)
class DevicePlayServices {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = status

    companion object {
        /**
         * SUCCESS by default, so the app finds Play services unless a test sets another result.
         */
        var status = ConnectionResult.SUCCESS
    }
}

/**
 * The host's audio output plays in time (robolectric.properties sets it for every test and the start command).
 * Robolectric's AudioTrack counts each written frame as played at once, so the player ran through all it had buffered
 * within a few milliseconds of the clock: a stream went from playing to its end between two looks at it.
 */
@Implements(AudioTrack::class)
class TimedAudioTrack : ShadowAudioTrack() {
    @RealObject
    private lateinit var track: AudioTrack
    private var played = 0L
    private var since = 0L

    @Implementation
    override fun play() {
        // The clock starts at play(), so time before it is not counted.
        since = SystemClock.uptimeMillis()
        super.play()
    }

    @Implementation
    override fun flush() {
        super.flush()
        // After a flush counting starts again from zero.
        played = 0
    }

    // the frames played since play() at the track's rate, no more than were written
    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        // Frames advance by elapsed ms × sample rate / 1000 only while playing: 250 ms at 8000 Hz
        // is 2000 frames.
        if (track.playState == AudioTrack.PLAYSTATE_PLAYING) played += (now - since) * track.sampleRate / 1000
        // Moving since forward on every call means paused time is never counted.
        since = now
        // Never beyond the frames written, which Robolectric's own position reports.
        played = minOf(played, super.getPlaybackHeadPosition().toLong())
        return played.toInt()
    }
}

/** Runs the main looper, advancing its clock, until [cond] holds. */
fun idleUntil(what: String, cond: () -> Boolean) = idleUntil({ what }, cond)

fun idleUntil(what: () -> String, cond: () -> Boolean) {
    // The limit is real time, 60 s; the looper's clock advances 10 ms per round.
    val end = System.currentTimeMillis() + 60_000
    while (!cond()) {
        // what() is only evaluated here, on timeout.
        if (System.currentTimeMillis() > end) throw AssertionError("timeout waiting for ${what()}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        // The short sleep gives threads outside the main looper real time to progress.
        Thread.sleep(2)
    }
}

/** Runs the app's screens until [cond] holds: the main looper's clock and the Compose test clock advance together. */
fun ComposeTestRule.runUntil(what: String, cond: () -> Boolean) {
    mainClock.autoAdvance = false
    // Each failed check advances the Compose clock by 10 ms, matching the looper's 10 ms round.
    idleUntil(what) { cond() || mainClock.advanceTimeBy(10).let { false } }
}

/** Runs the main looper for [ms] of its clock. */
fun idle(ms: Long) = repeat((ms / 10).toInt()) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
    Thread.sleep(2)
}

/** A mono 16-bit WAV tone of the given length: audio that plays without a codec. */
fun wav(seconds: Int, rate: Int = 8000): ByteArray {
    // Sample count: 60 s at 8000 Hz is 480000 samples, 960000 data bytes.
    val n = seconds * rate
    val data = ByteBuffer.allocate(n * 2).order(ByteOrder.LITTLE_ENDIAN)
    // A 440 Hz sine at amplitude 8000, within the 16-bit range of ±32767.
    for (i in 0 until n) data.putShort((sin(2 * PI * 440 * i / rate) * 8000).toInt().toShort())
    val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
    // The RIFF size counts everything after its own field: the 36 remaining header bytes plus the
    // data.
    header.put("RIFF".toByteArray()).putInt(36 + n * 2).put("WAVE".toByteArray())
    // fmt chunk: 16 bytes, PCM (1), one channel, the rate, byte rate rate × 2, 2-byte frames, 16
    // bits.
    header.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
    header.put("data".toByteArray()).putInt(n * 2)
    return header.array() + data.array()
}
