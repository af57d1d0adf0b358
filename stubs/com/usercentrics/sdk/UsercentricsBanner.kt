// Stand-in for the consent banner of the Usercentrics UI (com.usercentrics.sdk:usercentrics-ui, not served).
// A plain dialog that asks for all services at once and answers the user's choice (null when dismissed);
// the caller saves it (UsercentricsSDK.acceptAll/denyAll). It can't be dismissed while consent is to be collected.
package com.usercentrics.sdk

import android.app.AlertDialog
import android.content.Context

class UsercentricsBanner(private val context: Context) {

    fun showFirstLayer(callback: (UsercentricsConsentUserResponse?) -> Unit) {
        val mustCollect = Usercentrics.getInstance().accepted() == null
        AlertDialog.Builder(context)
            .setTitle("Datenschutz-Einstellungen")
            .setMessage(
                "Wir nutzen folgende Dienste, um die App zu verbessern und Werbung auszuspielen: " +
                    UsercentricsSDK.SERVICES.joinToString() + "."
            )
            .setPositiveButton("Alle akzeptieren") { _, _ -> callback(UsercentricsConsentUserResponse(true)) }
            .setNegativeButton("Alle ablehnen") { _, _ -> callback(UsercentricsConsentUserResponse(false)) }
            .setOnCancelListener { callback(null) }
            .setCancelable(!mustCollect)
            .show()
    }
}

class UsercentricsConsentUserResponse(val acceptedAll: Boolean)
