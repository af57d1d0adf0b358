/*
 * Downloads an image URL into a byte array.
 */
package com.usercentrics.sdk.ui.image

import com.usercentrics.sdk.services.api.http.security.UCTls12UntrustedSocketFactory
import com.usercentrics.sdk.services.api.http.security.UCTlsSocketFactoryProvider

import java.net.URL

internal class AndroidRemoteImageService : RemoteImageService {
    override fun getImage(imageUrl: String): ByteArray {
        val url = URL(imageUrl)
        with(url.openConnection()) {
            // The socket factory is handed to the connection before the stream is opened, so the
            // install call must stay first.
            UCTlsSocketFactoryProvider.installIfNeeded(UCTls12UntrustedSocketFactory, this)
            // use closes the stream even if reading throws.
            return this.getInputStream().use { it.readBytes() }
        }
    }
}
