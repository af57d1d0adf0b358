/*
 * Checks the Google Play services status and whether an error code is user-resolvable.
 */
package de.obvolor.data.source.google

interface GooglePlayServicesDataSource {
    fun isGooglePlayServicesAvailable(): Int
    fun isUserResolvableError(errorCode: Int): Boolean
}
