package de.obvolor.radioapplication.utils

import android.content.Context
import de.obvolor.data.utils.Extensions

fun log(message: String) = Extensions.log(message)

fun isFirstInstall(context: Context): Boolean =
    context.packageManager.getPackageInfo(context.packageName, 0)
        .let { it.firstInstallTime == it.lastUpdateTime }
