/*
 * Hosts the Compose UI and passes lifecycle events, notification launches and Cast availability to
 * RadioViewModel and the UI. onCreate sets things up in order: Cast lookup, dynamic shortcuts, the
 * launch intent, then the content. Taps on a notification arrive through onCreate or onNewIntent
 * and both go through prepareNotification, which sends an OpenUrl action. The CastContext arrives
 * later from an injected Task. Until then mCastContext stays null, so onResume and onPause skip
 * listener work. Each Cast state change updates castAvailable on the main thread.
 */
package de.obvolor.radioapplication.features

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.graphics.toComposeRect
import androidx.compose.ui.platform.LocalDensity
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.window.layout.WindowMetricsCalculator
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Task
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.data.utils.Extensions.toMap
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.features.services.notifications.SendNotificationWorker
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity
import de.obvolor.radioapplication.features.shortcuts.copyfcmtoken.CopyFCMTokenActivity
import de.obvolor.radioapplication.ui.navigation.RadioNavigation
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.theme.RadioTheme
import de.obvolor.radioapplication.utils.withWebScheme
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope

/**
 * Navigation is delegated to a RadioNavigationImpl created along with each activity instance.
 */
class RadioActivity : AppCompatActivity(), AndroidScopeComponent,
    RadioNavigation by RadioNavigationImpl() {

    companion object {
        val TAG = RadioActivity::class.java.name
    }

    /**
     * Koin scope that lives and closes with this activity.
     */
    override val scope: Scope by activityScope()

    private val viewModel by viewModel<RadioViewModel>()

    /**
     * Null until castContextTask succeeds while the activity is alive.
     */
    private var mCastContext: CastContext? = null

    private val castContextTask: Task<CastContext> by inject()

    /**
     * Kept as one instance so the same object can be added in onResume and removed in onPause.
     */
    private var mCastStateListener: CastStateListener = CastStateListener { setCastAvailable(it) }

    /**
     * Starts false and stays false until the first Cast state is known.
     */
    val castAvailable = MutableStateFlow(false)

    override fun onCloseScope() {
        super<AndroidScopeComponent>.onCloseScope()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets content draw behind the system bars, so composables must handle insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setCast()
        setShortCuts()
        prepareNotification(intent)
        setContent {
            // Metrics are in pixels; they are turned into a dp size with the current density
            // before they reach the theme.
            val windowMetrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(this)
            val density = LocalDensity.current
            RadioTheme(windowSize = with(density) { windowMetrics.bounds.toComposeRect().size.toDpSize() }) {
                SetupNavGraph(
                    state = viewModel.state.collectAsStateWithLifecycle().value,
                    action = viewModel.action
                )
            }
        }
    }

    override fun onStart() {
        super.onStart()
        viewModel.action(RadioViewModel.Actions.OnStart)
    }

    override fun onResume() {
        super.onResume()
        // Re-attaches the listener that onPause removed.
        mCastContext?.addCastStateListener(mCastStateListener)
    }

    override fun onPause() {
        mCastContext?.removeCastStateListener(mCastStateListener)
        super.onPause()
    }

    override fun onStop() {
        viewModel.action(RadioViewModel.Actions.OnStop)
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent sent to an existing instance is handled the same way as the launch intent.
        prepareNotification(intent)
    }

    private fun prepareNotification(intent: Intent) {
        val action = intent.action
        if (action == Intent.ACTION_MAIN) {
            // Keys are lowercased, so the EXTRA_ lookups below match only if those constants are
            // lowercase.
            val data = intent.extras?.toMap()?.mapKeys { it.key.lowercase() }
            if (data?.containsKey(SendNotificationWorker.EXTRA_GOOGLE_MESSAGE_ID) == true) {
                // A value that is not a String throws ClassCastException here; a string that fails
                // the WEB_URL check becomes null.
                val url = (data[SendNotificationWorker.EXTRA_URL] as String?)?.let {
                    if (Patterns.WEB_URL.matcher(it).matches()) it else null
                }
                val cleanUrl = if (url != null) {
                    withWebScheme(url)
                } else null
                val appViewUrl = if (cleanUrl != null) {
                    Uri.parse(cleanUrl)
                        .buildUpon()
                        .appendQueryParameter("appView", "true")
                        .build()
                        .toString()
                } else {
                    // A missing or invalid URL is passed to throwOrRecord, and the fixed fallback
                    // URL opens instead.
                    throwOrRecord(Exception("Notification with no URL | data:$data"))
                    "https://radio.example?appView=true"
                }
                viewModel.action(RadioViewModel.Actions.OpenUrl(appViewUrl))
            }
        }
    }

    private fun setShortCuts() {
        val settingsIntent = Intent(applicationContext, ChooseBackendActivity::class.java).apply {
            action = Intent.ACTION_VIEW
        }
        val chooseBackendShortcut =
            ShortcutInfoCompat.Builder(this, ChooseBackendActivity.TAG)
                .setShortLabel("Choose backend")
                .setLongLabel("Choose backend")
                .setIcon(IconCompat.createWithResource(this, R.drawable.ic_settings))
                .setIntent(settingsIntent)
                .build()
        val copyTokenIntent = Intent(applicationContext, CopyFCMTokenActivity::class.java).apply {
            action = Intent.ACTION_VIEW
        }
        val copyTokenShortcut = ShortcutInfoCompat.Builder(this, CopyFCMTokenActivity.TAG)
            .setShortLabel("Copy FCM Token")
            .setLongLabel("Copy FCM Token")
            .setIcon(IconCompat.createWithResource(this, R.drawable.ic_content_copy))
            .setIntent(copyTokenIntent)
            .build()
        // Shortcuts are keyed by each activity's TAG, so calling this again on each onCreate
        // updates them rather than adding duplicates.
        ShortcutManagerCompat.addDynamicShortcuts(
            this,
            listOf(chooseBackendShortcut, copyTokenShortcut)
        )
    }

    // region [PRIVATE-API]
    private fun setCast() {
        castContextTask
            .addOnSuccessListener { castContext ->
                if (isDestroyed) return@addOnSuccessListener // too late: this activity is gone
                // Sets the current state first, because the listener only reports later changes.
                setCastAvailable(castContext.castState)
                castContext.addCastStateListener(mCastStateListener)
                mCastContext = castContext
            }
            .addOnFailureListener {
                throwOrRecord(it)
            }
    }

    private fun setCastAvailable(castState: Int) {
        // Emits on Main within lifecycleScope, so task or listener callbacks reach castAvailable
        // on the main thread and stop once the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            // NO_DEVICES_AVAILABLE gives false; any other state, such as NOT_CONNECTED or
            // CONNECTED, gives true.
            castAvailable.emit(castState != CastState.NO_DEVICES_AVAILABLE)
        }
    }

    // endregion [PRIVATE-API]
}
