/*
 * Helpers that log to Logcat and Crashlytics together, report an error by build type, strip HTML
 * from text and turn a Bundle into a map.
 */
package de.obvolor.data.utils

import android.os.Bundle
import android.util.Log
import androidx.core.text.HtmlCompat
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import de.obvolor.data.BuildConfig

object Extensions {

    private const val TAG = "RadioApp"

    /**
     * Writes to Logcat at debug level and also as a Crashlytics log line, so the message appears
     * alongside a later crash report.
     */
    fun log(message: String) {
        Log.d(TAG, message)
        Firebase.crashlytics.log(message)
    }

    /** Throws in debug builds; records the error to Crashlytics in release builds. */
    fun throwOrRecord(t: Throwable) {
        if (BuildConfig.DEBUG) throw t
        Log.e(TAG, t.message, t)
        Firebase.crashlytics.recordException(t)
    }

    /**
     * The extension and the plain function would otherwise have the same JVM method signature,
     * taking one Throwable; the distinct name avoids that clash.
     */
    @JvmName("throwOrRecordExtension")
    fun Throwable.throwOrRecord() = throwOrRecord(this)

    /**
     * trim removes the whitespace at both ends, such as the newlines that block tags leave behind.
     */
    fun removeHTML(html: String) = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim()

    /**
     * Bundle.get(String) is deprecated; each value comes back untyped, as Any?.
     */
    @Suppress("DEPRECATION")
    fun Bundle.toMap(): Map<String, Any?> = keySet().associateWith { get(it) }
}
