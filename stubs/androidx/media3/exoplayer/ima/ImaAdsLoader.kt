/*
 * Stand-in for media3-exoplayer-ima's ImaAdsLoader (androidx.media3:media3-exoplayer-ima is not served here).
 * The ad service itself is not rebuilt: this loader requests no ads and hands the player an empty ad playback
 * state, so the content of an item with an ad tag plays without ads. It keeps the ad event listener it is given, to
 * which the SDK would send its events. Only the members the app calls.
 */
package androidx.media3.exoplayer.ima

import android.content.Context
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import java.io.IOException

class ImaAdsLoader private constructor(val adEventListener: AdEvent.AdEventListener?) : AdsLoader {

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        private var adEventListener: AdEvent.AdEventListener? = null
        fun setAdEventListener(listener: AdEvent.AdEventListener) = apply { adEventListener = listener }
        fun setCompanionAdSlots(slots: Collection<CompanionAdSlot>) = this
        fun build() = ImaAdsLoader(adEventListener)
    }

    override fun setPlayer(player: Player?) = Unit
    override fun release() = Unit
    override fun setSupportedContentTypes(vararg contentTypes: Int) = Unit

    /**
     * Unlike the real loader, which requests ads for the tag, this reports an empty ad playback
     * state at once.
     */
    override fun start(
        adsMediaSource: AdsMediaSource, adTagDataSpec: DataSpec, adsId: Any,
        adViewProvider: AdViewProvider, eventListener: AdsLoader.EventListener
    ) = eventListener.onAdPlaybackState(AdPlaybackState(adsId))

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) = Unit
    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) = Unit
    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) = Unit
}
