/*
 * Wraps the Usercentrics SDK to read and change consent and to read IAB TCF data. The constructor
 * initializes the SDK and records success in initialized; every method checks that flag and falls
 * back to an empty, null or false result when initialization failed. Callback-based SDK calls are
 * turned into suspending calls with suspendCoroutine, resuming from either the success or the
 * error callback.
 */
package de.obvolor.data.source.usercentrics

import android.content.Context

import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsOptions
import com.usercentrics.sdk.UsercentricsServiceConsent
import com.usercentrics.sdk.services.tcf.interfaces.TCFData

import de.obvolor.data.utils.Extensions

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UsercentricsDataSourceImpl(context: Context) :
    UsercentricsDataSource {
    /**
     * Set only in init; false makes every later call return its fallback value without touching
     * the SDK.
     */
    private var initialized = false

    init {
        try {
            val options = UsercentricsOptions("YOUR_SETTINGS_ID").apply {
                defaultLanguage = "de"
            }
            Usercentrics.initialize(context, options)
            initialized = true
        } catch (t: Throwable) {
            // The error is wrapped and passed to throwOrRecord; if that call returns, initialized
            // stays false.
            Extensions.throwOrRecord(Throwable("Usercentrics initialization fails", t))
            initialized = false
        }
    }

    override suspend fun getConsent() = withContext(Dispatchers.IO) {
        // Empty list when the SDK is not initialized, null when consent still has to be collected
        // or readiness failed, otherwise the stored service consents.
        suspendCoroutine<List<UsercentricsServiceConsent>?> { continuation ->
            if (!initialized) {
                continuation.resume(emptyList())
                return@suspendCoroutine
            }

            Usercentrics.isReady({ status ->
                if (status.shouldCollectConsent) {
                    continuation.resume(null)
                } else {
                    continuation.resume(status.consents)
                }
            }, {
                Extensions.throwOrRecord(Exception("getConsent", it))
                continuation.resume(null)
            })
        }
    }

    override suspend fun setConsent(acceptAll: Boolean) = withContext(Dispatchers.IO) {
        // Does nothing when the SDK is not initialized.
        if (initialized) Usercentrics.getInstance().run { if (acceptAll) acceptAll() else denyAll() }
    }

    override suspend fun getTcString() = withContext(Dispatchers.IO) {
        getTCFData()?.tcString ?: ""
    }

    override suspend fun isAdexEnabled() = withContext(Dispatchers.IO) {
        // Reports consent for the vendor with id 44; missing TCF data, a missing vendor or an
        // uninitialized SDK all yield false.
        getTCFData()?.vendors?.firstOrNull { it.id == 44 }?.consent ?: false
    }

    /**
     * Waits for isReady before asking the instance for TCF data; resumes with null if the SDK is
     * not initialized or readiness fails.
     */
    private suspend fun getTCFData() = suspendCoroutine<TCFData?> { continuation ->
        if (!initialized) {
            continuation.resume(null)
            return@suspendCoroutine
        }

        Usercentrics.isReady({
            Usercentrics.getInstance().getTCFData { tcfData ->
                continuation.resume(tcfData)
            }
        }, {
            Extensions.throwOrRecord(Exception("getTCFData", it))
            continuation.resume(null)
        })
    }
}
