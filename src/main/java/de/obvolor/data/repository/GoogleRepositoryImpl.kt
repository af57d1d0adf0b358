/*
 * Forwards the Google Play services checks to GooglePlayServicesDataSource: the availability
 * status code, and whether a given error code is one the user can resolve.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.google.GooglePlayServicesDataSource
import de.obvolor.domain.repositories.GoogleRepository

class GoogleRepositoryImpl(
    private val googlePlayServicesDataSource: GooglePlayServicesDataSource
) : GoogleRepository {

    override fun getPlayServicesAvailability() = googlePlayServicesDataSource.isGooglePlayServicesAvailable()

    override fun isUserResolvableError(errorCode: Int) = googlePlayServicesDataSource.isUserResolvableError(errorCode)
}
