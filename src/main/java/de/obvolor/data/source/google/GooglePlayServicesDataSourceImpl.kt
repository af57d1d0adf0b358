/*
 * Asks the GoogleApiAvailability singleton for each answer. isGooglePlayServicesAvailable returns
 * a ConnectionResult code, SUCCESS when the services are usable, and isUserResolvableError then
 * judges such a code.
 */
package de.obvolor.data.source.google

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability

class GooglePlayServicesDataSourceImpl(private val context: Context) : GooglePlayServicesDataSource {

    override fun isGooglePlayServicesAvailable() =
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context)

    override fun isUserResolvableError(errorCode: Int) =
        GoogleApiAvailability.getInstance().isUserResolvableError(errorCode)
}
