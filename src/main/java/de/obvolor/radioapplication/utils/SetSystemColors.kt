/*
 * Sets the hosting activity's status bar colour after each successful composition and picks the
 * icon contrast from the colour's luminance.
 */
package de.obvolor.radioapplication.utils

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** Colours the status bar of the screen's window, with dark icons on a light colour. */
@Composable
fun SetSystemColors(statusBarColor: Color) {
    val view = LocalView.current
    // When the view's context is not itself an Activity, the composable returns without touching
    // any window.
    val window = (view.context as? Activity)?.window ?: return
    SideEffect {
        @Suppress("DEPRECATION")
        window.statusBarColor = statusBarColor.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = statusBarColor.luminance() > 0.5f
    }
}
