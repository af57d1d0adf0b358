/*
 * Replaces Firebase Messaging with a Robolectric shadow that records subscribed topics in a shared
 * set, and tests the settings view model against a MockWebServer. The served app data points its
 * stream URLs at low, medium and high WAV files on the same server, so the chosen sound quality
 * can be read off the URL the player loads. One test follows sound quality, history reset and
 * buffer size through to the player and its service. The other switches topics, reads them back in
 * a new settings scope, and checks the topics info sheet's events and dismiss count.
 */
package de.obvolor.radioapplication.ui.screens.settings

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.usecases.history.GetHistoryUseCase
import de.obvolor.radioapplication.PlayerHost
import de.obvolor.radioapplication.idleUntil
import de.obvolor.radioapplication.ui.screens.topicsinfo.TopicsInfoViewModel
import de.obvolor.radioapplication.wav
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** The host's Firebase Cloud Messaging: it keeps the subscribed topics instead of reaching Google's servers. */
@Implements(FirebaseMessaging::class)
class HostMessaging {
    /**
     * Returns an already completed task, so any caller waiting on it continues at once, and adds
     * the topic to the set.
     */
    @Implementation
    fun subscribeToTopic(topic: String): Task<Void> = Tasks.forResult<Void>(null).also { topics += topic }

    /**
     * Returns an already completed task and removes the topic from the set; removing a topic that
     * is absent changes nothing.
     */
    @Implementation
    fun unsubscribeFromTopic(topic: String): Task<Void> = Tasks.forResult<Void>(null).also { topics -= topic }

    companion object {
        /**
         * Shared by every shadow instance and every test in the JVM, so tearDown clears it.
         */
        val topics = mutableSetOf<String>()
    }
}

/**
 * The Config annotation installs the messaging shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HostMessaging::class])
class SettingsViewModelTest {
    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private lateinit var player: PlayerHost
    private val collector = CoroutineScope(Dispatchers.Main)

    @Before
    fun setUp() {
        // STREAM is replaced by the server root, which turns STREAMlow.wav and its siblings into
        // /low.wav, /medium.wav and /high.wav here. Any other path gets a success body.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when (request.requestUrl?.encodedPath) {
                "/api/" -> MockResponse().setBody(APP_DATA.replace("STREAM", server.url("/").toString()))
                "/low.wav", "/medium.wav", "/high.wav" -> MockResponse().setBody(Buffer().write(wav(60)))
                else -> MockResponse().setBody("""{"response": {"message": "success"}}""")
            }
        }
        player = PlayerHost(server, "/api/")
    }

    @After
    fun tearDown() {
        collector.cancel()
        player.close()
        // Clears the shared topic set so that subscriptions do not carry over into the next test.
        HostMessaging.topics.clear()
    }

    // the view model of the route, in the Koin scope its composable opens, with its state collected as the screen does
    private fun settings(scopeId: String): SettingsViewModel =
        koin.getOrCreateScope(scopeId, named("settingsScope")).get<SettingsViewModel>()
            .also { vm -> collector.launch { vm.states.collect {} } }

    @Test
    fun soundQualityBufferSizeAndHistoryReachThePlayer() {
        val vm = settings("settings")
        idleUntil({ "page ${vm.states.value}" }) { vm.states.value.title != null }
        assertEquals("Einstellungen", vm.states.value.title)
        assertEquals(
            "Impressum",
            vm.states.value.elements.filterIsInstance<SettingsElement.ArrowLinkUrl>().single().title
        )

        // the next played stream comes in the chosen quality
        vm.action(SettingsViewModel.Action.OnSoundQualitySelected(SoundQuality.HIGH))
        idleUntil("quality") { vm.states.value.soundQuality == SoundQuality.HIGH }
        // The stream is added and played only after the quality state shows HIGH, so the URL the
        // player loads reflects that choice.
        player.controller.addMedia("s1")
        player.controller.play()
        idleUntil("playing") { player.controller.isPlaying.value }
        // Any query string is cut off before comparing, leaving the high-quality file's URL.
        assertEquals(server.url("/high.wav").toString(),
            player.controller.player.currentMediaItem!!.localConfiguration!!.uri.toString().substringBefore('?'))

        // A flow of the history; the wait below shows that playing s1 has added an entry before
        // the reset.
        val history = koin.get<GetHistoryUseCase>().execute()
        idleUntil("history") { runBlocking { history.first() }.isNotEmpty() }
        vm.action(SettingsViewModel.Action.OnResetHistory)
        idleUntil("reset") { vm.states.value.event == SettingsViewModel.Event.HistoryReset }
        // first() reads the history as it stands after the reset event.
        assertEquals(emptyList<Any>(), runBlocking { history.first() })

        vm.action(SettingsViewModel.Action.OnBufferSizeSelected(BufferSize.BIG))
        // After BufferSize.BIG is selected, the playback service's bufferSize is expected to
        // become 85000, and the wait allows that to arrive asynchronously.
        idleUntil({ "buffer ${player.service.get().bufferSize}" }) { player.service.get().bufferSize == 85000 }
    }

    @Test
    fun topicsAreKeptAndTheSheetLeadsToThem() {
        val vm = settings("settings")
        idleUntil("topics") { vm.states.value.topics.isNotEmpty() }
        // All four topics are listed in this order and start switched off.
        assertEquals(listOf("Verkehrswarnungen", "Events", "Aktionen", "Service_und_Tipps"), vm.states.value.topics.keys.toList())
        assertEquals(setOf(false), vm.states.value.topics.values.toSet())

        vm.action(SettingsViewModel.Action.OnTopicSwitched("Events", true))
        vm.action(SettingsViewModel.Action.OnTopicSwitched("Aktionen", true))
        idleUntil("switched on") { vm.states.value.topics["Aktionen"] == true } // a user's second tap comes later
        vm.action(SettingsViewModel.Action.OnTopicSwitched("Aktionen", false))
        // the next settings screen reads them back
        val next = settings("settings2")
        // Only Events stays on, since Aktionen was switched on and then off again.
        val expected = mapOf("Verkehrswarnungen" to false, "Events" to true, "Aktionen" to false, "Service_und_Tipps" to false)
        idleUntil({ "topics ${next.states.value.topics}" }) { next.states.value.topics == expected }
        // The shadow's set holds only Events, because both the subscribe and the unsubscribe calls
        // went through it.
        assertEquals(setOf("Events"), HostMessaging.topics)

        val sheet = koin.getOrCreateScope("topicsInfo", named("topicsInfoScope")).get<TopicsInfoViewModel>()
        // Choosing topics gives NavigateToSettings. Firing that event and then closing gives Close
        // and records one dismissal in shared preferences.
        sheet.action(TopicsInfoViewModel.Actions.OnChooseTopicsPressed)
        assertEquals(TopicsInfoViewModel.Event.NavigateToSettings, sheet.state.value.event)
        sheet.action(TopicsInfoViewModel.Actions.OnEventFired)
        sheet.action(TopicsInfoViewModel.Actions.OnClose)
        assertEquals(TopicsInfoViewModel.Event.Close, sheet.state.value.event)
        assertEquals(1, koin.get<SharedPreferencesDataSource>().countDismissedTopicsInfo())
    }

    private companion object {
        /**
         * One stream with a separate WAV URL per quality, and a settings page whose single
         * external link is the Impressum entry.
         */
        const val APP_DATA = """{"data": {"context": {"section": {"webUrl": "https://www.example.org", "spaContent": {"elements": [
            {"id": "main", "elements": [{"id": "menu", "typeOption": "menu", "elements": [{"id": "pages", "typeOption": "pages", "elements": [
              {"id": "10", "typeOption": "listPage", "title": "Start", "elements": [
                {"id": "e1", "items": [{"id": "s1", "articleType": "stream", "title": "RTL 89.0", "headline": "RTL 89.0", "low": "STREAMlow.wav", "medium": "STREAMmedium.wav", "high": "STREAMhigh.wav"}]}]},
              {"id": "30", "typeOption": "settingsPage", "title": "Einstellungen", "elements": [{"id": "links", "items": [
                {"id": "imprint", "articleType": "externalContent", "title": "Impressum", "externalContent": {"url": "https://www.example.org/impressum", "linkType": "external"}}]}]}]}]}]}]}}}}}"""
    }
}
