/*
 * Gives the device's advertising identifier, or null when none is available.
 */
package de.obvolor.data.source.device

interface DeviceDataSource {
    suspend fun getAdsIdentifier(): String?
}
