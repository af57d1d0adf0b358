/*
 * Checks under Robolectric that the application named in the manifest starts as RadioApplication.
 * It checks that the app registers the news notification channel under its localized name,
 * initialises Firebase and handles a complete memory trim. It then resolves every bean definition
 * in Koin's instance registry, each in a matching scope, so that any broken definition fails the
 * test. Workers are built through the app's WorkManager factory instead of being resolved
 * directly. The player service is bound first, and the controller has to connect before it is
 * cleared and the service is destroyed. Koin is stopped after the test.
 */
package de.obvolor.radioapplication.features

import android.app.NotificationManager
import android.content.ComponentCallbacks2
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.google.firebase.FirebaseApp
import de.obvolor.radioapplication.R
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RadioApplicationTest {

    @After
    fun tearDown() = stopKoin()

    @OptIn(KoinInternalApi::class)
    @Test
    fun appStartsFromTheManifest() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        assertTrue(app is RadioApplication)

        val channel = app.getSystemService(NotificationManager::class.java)!!
            .getNotificationChannel("de.obvolor.domain.notifications.NEWS")
        assertEquals(app.getString(R.string.news_center_channel), channel.name)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        (app as RadioApplication).onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

        // every definition of the five modules resolves (the host binds the playback service)
        val playerService = de.obvolor.radioapplication.bindPlayerService()
        val koin = GlobalContext.get()
        // The registry can hold several keys for one definition, for example its bound secondary
        // types, so distinct() resolves each definition only once.
        koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct().forEach { def ->
            val scope = if (def.scopeQualifier == koin.scopeRegistry.rootScope.scopeQualifier) koin.scopeRegistry.rootScope
            else koin.getOrCreateScope(def.scopeQualifier.value, def.scopeQualifier)
            if (ListenableWorker::class in def.secondaryTypes) // a worker needs WorkerParameters: made as WorkManager does
                TestListenableWorkerBuilder.from(app, def.primaryType.java as Class<ListenableWorker>)
                    .setWorkerFactory((app as Configuration.Provider).workManagerConfiguration.workerFactory).build()
            else scope.get<Any>(def.primaryType, def.qualifier) { parametersOf("1", "1") } // a route's arguments
        }
        // The controller starts connecting to the service bound above. The test waits for the
        // connection, then releases the controller, and destroys the service only after that.
        val controller = koin.get<de.obvolor.radioapplication.features.services.player.PlayerController>()
        de.obvolor.radioapplication.idleUntil("player connected") { controller.isConnected.value }
        controller.onCleared()
        playerService.destroy()
    }
}
