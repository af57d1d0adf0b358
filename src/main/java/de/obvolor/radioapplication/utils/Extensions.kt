package de.obvolor.radioapplication.utils

import android.content.Context
import android.webkit.URLUtil
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import de.obvolor.data.utils.Extensions
import org.koin.core.scope.Scope

fun log(message: String) = Extensions.log(message)

/**
 * True on every launch until the app is first updated, since both times stay equal until then.
 */
fun isFirstInstall(context: Context): Boolean =
    context.packageManager.getPackageInfo(context.packageName, 0)
        .let { it.firstInstallTime == it.lastUpdateTime }

/** A web address as a link to open: one without http(s) scheme (a bare domain) gets https. */
fun withWebScheme(url: String): String = if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) url else "https://$url"

/** The effect of a screen's Koin scope: the scope closes when the screen leaves the composition. */
fun disposeScope(scope: Scope): DisposableEffectScope.() -> DisposableEffectResult = { onDispose { scope.close() } }
