/*
 * Reads and sets per-service consent through the Usercentrics SDK, and supplies the TC string and
 * isAdexEnabled.
 */
package de.obvolor.data.source.usercentrics

import com.usercentrics.sdk.UsercentricsServiceConsent

interface UsercentricsDataSource {
    suspend fun getConsent(): List<UsercentricsServiceConsent>?
    suspend fun setConsent(acceptAll: Boolean)
    suspend fun getTcString(): String
    suspend fun isAdexEnabled(): Boolean
}
