/*
 * Supplies the Cast framework's options: a receiver application id set on the builder, and no
 * session providers added to the ones the framework already has.
 */
package de.jalriro.library.player.utils

import android.content.Context

import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context): CastOptions {
        return CastOptions.Builder()
            .setReceiverApplicationId("CAST_RECEIVER_APP_ID_PLACEHOLDER")
            .build()
    }

    override fun getAdditionalSessionProviders(context: Context): List<SessionProvider> {
        // An empty list adds no extra session providers.
        return emptyList()
    }
}
