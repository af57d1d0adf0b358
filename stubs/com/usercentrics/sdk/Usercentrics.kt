// Stand-in for the Usercentrics consent SDK (com.usercentrics.sdk:usercentrics, not served on Maven Central).
// Only the members the app calls. It contacts no server: the services and TCF vendors asked about are a local
// list (the real SDK loads them for the settings id), and the user's choice is kept in SharedPreferences.
package com.usercentrics.sdk

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import com.usercentrics.sdk.services.tcf.interfaces.TCFData
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

object Usercentrics {
    private var instance: UsercentricsSDK? = null

    fun initialize(context: Context, options: UsercentricsOptions) {
        instance = UsercentricsSDK(
            context.applicationContext.getSharedPreferences("usercentrics_${options.settingsId}", Context.MODE_PRIVATE)
        )
    }

    fun isReady(onSuccess: (UsercentricsReadyStatus) -> Unit, onFailure: (UsercentricsError) -> Unit) {
        val sdk = instance ?: return onFailure(UsercentricsError("Usercentrics is not initialized"))
        val accepted = sdk.accepted()
        onSuccess(UsercentricsReadyStatus(accepted == null, sdk.consents(accepted ?: false)))
    }

    fun getInstance(): UsercentricsSDK = instance ?: throw IllegalStateException("Usercentrics is not initialized")
}

class UsercentricsOptions(val settingsId: String) {
    var defaultLanguage: String = "en"
}

class UsercentricsError(message: String) : Exception(message)

class UsercentricsReadyStatus(val shouldCollectConsent: Boolean, val consents: List<UsercentricsServiceConsent>)

data class UsercentricsServiceConsent(val templateId: String, val status: Boolean)

class UsercentricsSDK internal constructor(private val preferences: SharedPreferences) {

    fun acceptAll() = preferences.edit { putBoolean(ACCEPTED, true) }

    fun denyAll() = preferences.edit { putBoolean(ACCEPTED, false) }

    fun getTCFData(callback: (TCFData) -> Unit) {
        val accepted = accepted()
        val vendors = TCF_VENDORS.map { TCFVendor(it, accepted) }
        // The stand-in's own consent string (not the IAB encoding): the vendors' choices, Base64 (URL safe)
        val tcString = if (accepted == null) "" else Base64.encodeToString(
            vendors.joinToString(",") { "${it.id}:${if (it.consent == true) 1 else 0}" }.toByteArray(),
            Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING
        )
        callback(TCFData(tcString, vendors))
    }

    internal fun accepted() = if (preferences.contains(ACCEPTED)) preferences.getBoolean(ACCEPTED, false) else null

    /**
     * Every service gets the same status here, unlike the real SDK, where services can be chosen
     * one by one.
     */
    internal fun consents(accepted: Boolean) = SERVICES.map { UsercentricsServiceConsent(it, accepted) }

    internal companion object {
        const val ACCEPTED = "ACCEPTED_ALL"
        val SERVICES = listOf("Firebase Analytics", "Firebase Crashlytics", "Google Interactive Media Ads")
        val TCF_VENDORS = listOf(44)
    }
}
