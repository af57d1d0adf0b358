package de.obvolor.data.source.device

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The device's advertising id from Google Play services; null where there is none or the user limits ad tracking. */
class DeviceDataSourceImpl(private val context: Context) : DeviceDataSource {
    /**
     * getAdvertisingIdInfo blocks and must not run on the main thread, hence the IO dispatcher.
     */
    override suspend fun getAdsIdentifier(): String? = withContext(Dispatchers.IO) {
        // Any failure, such as missing Play services, gives null instead of an exception.
        runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context).takeUnless { it.isLimitAdTrackingEnabled }?.id }.getOrNull()
    }
}
