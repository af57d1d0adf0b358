/*
 * Tracks which kind of IMA ad is playing and publishes it as a StateFlow. On STARTED it sorts the
 * ad by the prefix of its content type and by whether the companion slot was filled, and it
 * resizes the companion view. LOADED empties the companion container, and ALL_ADS_COMPLETED logs
 * an analytics event before resetting the kind to NONE. Every event type except AD_PROGRESS is
 * also written to the log.
 */
package de.obvolor.radioapplication.features.services.player

import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.CompanionAdSlot
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.obvolor.data.utils.Extensions
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AdListener(private val companionAdSlot: CompanionAdSlot) : AdEvent.AdEventListener {

    /**
     * Starts at NONE and is written only inside onAdEvent; callers read it through adType.
     */
    private val _adType = MutableStateFlow(AdType.NONE)
    val adType: StateFlow<AdType> get() = _adType

    /**
     * IMAGE and VIDEO_IMAGE mean an audio or a video ad started while the companion slot was
     * filled; AUDIO and VIDEO mean it was empty.
     */
    enum class AdType { AUDIO, VIDEO, IMAGE, VIDEO_IMAGE, NONE }

    override fun onAdEvent(adEvent: AdEvent) {

        when (adEvent.type) {
            AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                // Logged before the reset below, so "type" reports the kind set by the last
                // STARTED, for example "IMAGE" rather than "NONE".
                Firebase.analytics.logEvent("adCompleted", bundleOf(
                    "os" to "Android",
                    "type" to _adType.value.name
                ))
                _adType.value = AdType.NONE
            }

            AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                _adType.value = AdType.NONE
            }


            AdEvent.AdEventType.STARTED -> {
                // Compares the first five characters of the MIME type: "audio/mpeg" gives "audio"
                // and "video/mp4" gives "video". A null ad or any other prefix leaves the current
                // kind unchanged.
                when (adEvent.ad?.contentType?.take(5)) {
                    "audio" -> if (companionAdSlot.isFilled) {
                        // Only the first child of the companion container is adjusted; a null
                        // container yields null, so neither branch below runs.
                        val companion =
                            companionAdSlot.container?.getChildAt(0)
                        // An ImageView keeps its aspect ratio through adjusted bounds, while a
                        // WebView is sized to its content with the wide viewport turned off.
                        if (companion is ImageView) {
                            companion.adjustViewBounds = true
                        } else if (companion is WebView) {
                            companion.layoutParams.width =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            companion.layoutParams.height =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            companion.settings.useWideViewPort = false
                        }
                        _adType.value = AdType.IMAGE
                    } else {
                        _adType.value = AdType.AUDIO
                    }

                    "video" -> if (companionAdSlot.isFilled) {
                        val companion =
                            companionAdSlot.container?.getChildAt(0)
                        if (companion is ImageView) {
                            companion.adjustViewBounds = true
                        } else if (companion is WebView) {
                            companion.layoutParams.width =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            companion.layoutParams.height =
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            companion.settings.useWideViewPort = false
                        }
                        _adType.value = AdType.VIDEO_IMAGE
                    } else {
                        _adType.value = AdType.VIDEO
                    }
                }
            }

            // Clears companion views on every LOADED, so the child inspected at STARTED is not
            // left over from an earlier ad.
            AdEvent.AdEventType.LOADED -> companionAdSlot.container?.removeAllViews()
            else -> Unit
        }

        // Skips AD_PROGRESS because it fires repeatedly during playback and would flood the log.
        if (adEvent.type != AdEvent.AdEventType.AD_PROGRESS) {
            Extensions.log(adEvent.type.toString())
        }
    }

}
