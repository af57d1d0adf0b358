/*
 * Sets up the process once at startup, in order: Firebase, the news notification channel, a
 * Crashlytics key for new or old installs, then Koin with all modules. WorkManager gets a
 * configuration whose KoinWorkerFactory builds workers from those Koin modules. The Crashlytics
 * calls depend on FirebaseApp being set up first. onTrimMemory records the latest memory-trim
 * level in Crashlytics.
 */
package de.obvolor.radioapplication.features

import android.app.Application
import android.app.NotificationChannel
import android.content.Context
import androidx.core.app.NotificationManagerCompat
import androidx.multidex.MultiDex
import androidx.work.Configuration
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.crashlytics
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.services.notifications.SendNotificationWorker
import de.obvolor.radioapplication.koin.activityModule
import de.obvolor.radioapplication.koin.fragmentsModules
import de.obvolor.radioapplication.koin.servicesModules
import de.obvolor.radioapplication.koin.shortCutsModules
import de.obvolor.radioapplication.koin.workersModules
import de.obvolor.radioapplication.utils.isFirstInstall
import de.obvolor.radioapplication.utils.log
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.androidx.workmanager.factory.KoinWorkerFactory
import org.koin.core.context.startKoin

class RadioApplication : Application(), Configuration.Provider {

    companion object {
        /**
         * Crashlytics key that holds "New" or "Old".
         */
        const val INSTALL_OR_UPDATE = "UserType"
    }

    override fun onCreate() {
        super.onCreate()
        // Must run before any Firebase.crashlytics call below.
        FirebaseApp.initializeApp(this)
        log("__Application::onCreate")
        createNotificationChannel()
        Firebase.crashlytics.setCustomKey(
            INSTALL_OR_UPDATE,
            if (isFirstInstall(this)) "New" else "Old"
        )
        // KoinWorkerFactory resolves workers from these modules, so Koin has to be running before
        // WorkManager creates its first worker.
        startKoin {
            androidLogger()
            androidContext(this@RadioApplication)
            modules(
                workersModules,
                servicesModules,
                shortCutsModules,
                activityModule,
                fragmentsModules
            )
        }
    }

    // WorkManager starts on demand with this configuration (the manifest declares no startup initializer for it)
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(KoinWorkerFactory()).build()

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate, so classes from secondary dex files can already be loaded there.
        MultiDex.install(this)
    }

    override fun onTrimMemory(level: Int) {
        // Each call overwrites the same key, so a report shows only the most recent level; levels
        // not listed are recorded as "UNKNOWN".
        Firebase.crashlytics.setCustomKey("App:Memory", when (level) {
            TRIM_MEMORY_COMPLETE -> "TRIM_MEMORY_COMPLETE"
            TRIM_MEMORY_MODERATE -> "TRIM_MEMORY_MODERATE"
            TRIM_MEMORY_BACKGROUND -> "TRIM_MEMORY_BACKGROUND"
            TRIM_MEMORY_UI_HIDDEN -> "TRIM_MEMORY_UI_HIDDEN"
            TRIM_MEMORY_RUNNING_CRITICAL -> "TRIM_MEMORY_RUNNING_CRITICAL"
            TRIM_MEMORY_RUNNING_LOW -> "TRIM_MEMORY_RUNNING_LOW"
            TRIM_MEMORY_RUNNING_MODERATE -> "TRIM_MEMORY_RUNNING_MODERATE"
            else -> "UNKNOWN"
        })
        super.onTrimMemory(level)
    }

    /**
     * Channel for news notifications that makes no sound and does not vibrate at default
     * importance. Calling this again with the same id does not reset the sound or vibration the
     * user has chosen, because Android applies those settings only when it first creates the
     * channel.
     */
    private fun createNotificationChannel() {
        val manager = NotificationManagerCompat.from(applicationContext)
        NotificationChannel(
            SendNotificationWorker.NEWS_CHANNEL_ID,
            getString(R.string.news_center_channel),
            NotificationManagerCompat.IMPORTANCE_DEFAULT
        ).also {
            it.setSound(null, null)
            it.enableVibration(false)
            manager.createNotificationChannel(it)
        }
    }
}
