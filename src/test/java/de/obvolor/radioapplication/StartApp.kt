package de.obvolor.radioapplication

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import de.obvolor.radioapplication.features.RadioActivity
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * The host of the start command (tools/start.sh): Robolectric stands in for the Android device. It starts
 * RadioApplication and RadioActivity from the manifest's launcher intent (or, with -Dstart.url, from a notification's
 * tap), runs the main looper until the screen settles, writes what the screen shows to target/screen.txt and a
 * screenshot to target/screen.png. Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DevicePlayServices::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        // Bound before the activity starts, so the player can connect while the app comes up.
        bindPlayerService() // Android binds the app's MediaController to its playback service
        val intent = Intent(Intent.ACTION_MAIN).setClass(ApplicationProvider.getApplicationContext(), RadioActivity::class.java)
        // With start.url the intent carries the extras of a tapped notification; otherwise it is a
        // plain launcher start.
        System.getProperty("start.url")?.let { intent.putExtra("google.message_id", "start").putExtra("url", it) }
            ?: intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(RadioActivity::class.java, intent).setup().get()
        // From here the Compose clock moves only in the loop's 100 ms steps.
        compose.mainClock.autoAdvance = false

        var screen = ""
        var unchanged = 0
        val end = System.currentTimeMillis() + 60_000
        // Settled once the texts stay the same for 30 steps, 3 s of the clock; after 60 s of real
        // time it stops regardless.
        while (unchanged < 30 && System.currentTimeMillis() < end) {
            compose.mainClock.advanceTimeBy(100)
            idle(100)
            val now = screenTexts()
            if (now == screen) unchanged++ else unchanged = 0
            screen = now
        }
        File("target/screen.txt").writeText(screen + "\n")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // the texts of the Compose tree, then of a dialog on top (the consent stand-in's)
    private fun screenTexts(): String {
        val texts = mutableListOf<String>()
        fun collect(node: androidx.compose.ui.semantics.SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.children.forEach { collect(it) }
        }
        // The unmerged tree gives every text node on its own instead of merged into its parent.
        collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { dialog ->
            val shadow = org.robolectric.Shadows.shadowOf(dialog)
            texts += "[Dialog] ${shadow.title}: ${shadow.message}"
        }
        return texts.joinToString("\n")
    }
}
