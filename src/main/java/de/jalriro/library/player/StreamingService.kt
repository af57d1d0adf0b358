/*
 * Runs a media browser service around an injected ExoPlayerDMH and keeps the service in the
 * foreground with the player's notifications. onCreate reuses or builds the Dagger component held
 * in the companion object, injects the player, publishes its session token and registers a
 * notification listener. Player notifications reach that listener, which either promotes the
 * service to the foreground or reposts the notification under id 1. onStartCommand passes every
 * intent to the player and, if the service is started but not in the foreground, promotes it with
 * the last notification or a placeholder. Browsing clients get a root only when PackageValidator
 * allows them, and the child list is always empty.
 */
package de.jalriro.library.player

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.media.MediaBrowserServiceCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import de.jalriro.library.player.di.components.DaggerServiceComponent
import de.jalriro.library.player.di.components.ServiceComponent
import de.jalriro.library.player.di.modules.PlayerModule
import de.jalriro.library.player.di.modules.RoomModule
import de.jalriro.library.player.di.modules.SharedPreferencesModule
import de.jalriro.library.player.utils.Extensions
import de.jalriro.library.player.utils.PackageValidator
import javax.inject.Inject

class StreamingService : MediaBrowserServiceCompat() {

    /**
     * Set by injectDependencies in onCreate, which must happen before mediaSessionToken is read.
     */
    @Inject
    lateinit var exoPlayerDMH: ExoPlayerDMH

    /**
     * Keeps the most recent notification so that onStartCommand can reuse it when it has to call
     * startForeground itself.
     */
    private val notificationListener = object : ExoPlayerDMH.NotificationListener {
        // Stays null until the player posts a notification, and a service recreated after
        // START_STICKY starts again with null.
        var lastNotification: Notification? = null

        override fun updateNotification(notification: Notification) {
            lastNotification = notification

            // The first notification starts the service and calls startForeground. Any exception
            // is only logged and recorded, so lastNotification is still kept for a later attempt.
            if (!isStarted) {
                try {
                    ContextCompat.startForegroundService(
                            applicationContext,
                            Intent(applicationContext, StreamingService::class.java)
                    )
                    FirebaseCrashlytics.getInstance().log("service::updateNotification | startForeground ${notification.extras.get("type")}")
                    startForeground(1, notification)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().log("update notification fails")
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            } else {
                FirebaseCrashlytics.getInstance().log("service::updateNotification | notify ${notification.extras.get("type")}")
                // Uses the same id 1 as startForeground, so the foreground notification is
                // replaced rather than a second one being added.
                NotificationManagerCompat.from(applicationContext).notify(1, notification)
            }
        }
    }

    /**
     * This and the next two flags come from Extensions helpers keyed by this class name and are
     * computed again on every read.
     */
    private val inForeground: Boolean
        get() = with(Extensions) { applicationContext.isServiceInForeground(StreamingService::class.java.name) }

    private val isStarted: Boolean
        get() = with(Extensions) { applicationContext.isServiceStarted(StreamingService::class.java.name) }

    private val isRunning: Boolean
        get() = with(Extensions) { applicationContext.isServiceRunning(StreamingService::class.java.name) }

    /**
     * super.onCreate runs first, and injection must come before the player's session token and
     * listener are used.
     */
    override fun onCreate() {
        FirebaseCrashlytics.getInstance().log("service::onCreate")
        super.onCreate()

        injectDependencies()

        // Assigning the token lets MediaBrowser clients connect to the player's media session.
        sessionToken = exoPlayerDMH.mediaSessionToken
        exoPlayerDMH.setNotificationListener(notificationListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        /* Always listen for incoming commands */
        exoPlayerDMH.handleIntent(intent)

        // For example, after a sticky restart lastNotification is null, so the placeholder below
        // is used to satisfy startForeground.
        if (isStarted && !inForeground) {
            // The placeholder has only an icon and a priority and uses the channel id written
            // here.
            val notification = notificationListener.lastNotification
                    ?: NotificationCompat.Builder(applicationContext, "de.obvolor.player.CHANNEL_ID")
                            .setSmallIcon(R.drawable.ic_notification)
                            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                            .build()
                            .also {
                                FirebaseCrashlytics.getInstance().log("fake notification created")
                            }

            startForeground(1, notification)
            // Stores all three lifecycle flags under one key before recording a non-fatal, so the
            // report shows the state at that moment.
            FirebaseCrashlytics.getInstance().setCustomKey(KEY_SERVICE_LIFECYCLE, "isRunning:$isRunning  isStarted:$isStarted isForeground:$inForeground")
            FirebaseCrashlytics.getInstance().recordException(Throwable("Service started but not in foreground"))
        }

        /* START_STICKY: the system recreates the service after it has been killed. */
        return Service.START_STICKY
    }

    /**
     * When the app's task is swiped away, the notification is removed and the service stops.
     */
    override fun onTaskRemoved(rootIntent: Intent?) {
        FirebaseCrashlytics.getInstance().log("service::onTaskRemoved")
        stopForeground(true)
        stopSelf()
    }

    /**
     * Clearing the shared component makes the next onCreate build a fresh one.
     */
    override fun onDestroy() {
        FirebaseCrashlytics.getInstance().log("service::onDestroy")
        serviceComponent = null
        exoPlayerDMH.destroy()
    }

    /**
     * Allowed callers get a root named after the app label with no extras, and a null root refuses
     * the connection.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return if (PackageValidator(applicationContext).isCallerAllowed(applicationContext, clientPackageName, clientUid)) {
            // Returns a root ID that clients can use with onLoadChildren() to retrieve
            // the content hierarchy.
            MediaBrowserServiceCompat.BrowserRoot(applicationInfo.loadLabel(packageManager).toString(), null)
        } else {
            // Unknown callers are refused.
            null
        }
    }

    /**
     * Always sends an empty list, so clients can connect but find nothing to browse.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(ArrayList())
    }

    /**
     * Builds a component from the player, Room and shared preference modules only when the
     * companion holds none, then stores it for reuse.
     */
    private fun injectDependencies() {
        val serviceComponent = serviceComponent ?: run {
            val serviceComponentInstance = DaggerServiceComponent.builder()
                    .playerModule(PlayerModule(applicationContext))
                    .roomModule(RoomModule(applicationContext))
                    .sharedPreferencesModule(SharedPreferencesModule(applicationContext))
                    .build()

            serviceComponent = serviceComponentInstance
            serviceComponentInstance
        }

        serviceComponent.inject(this)
    }


    companion object {
        /**
         * Shared by all service instances, set in injectDependencies and cleared in onDestroy.
         */
        var serviceComponent: ServiceComponent? = null

        /**
         * Crashlytics custom key that holds the flag snapshot taken in onStartCommand.
         */
        const val KEY_SERVICE_LIFECYCLE = "ServiceLifecycle"
    }
}
