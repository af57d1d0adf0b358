package de.obvolor.radioapplication.features.services.player

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.media3.common.AdViewProvider

/** The view of IMA's companion ads, shared in-process by the playback service and the ad popup. */
class AdViews(context: Context) : AdViewProvider {
    val companion: ViewGroup = FrameLayout(context)

    /**
     * Media3 asks for this group when it sets up ads, and it always gets the same container that
     * IMA draws companions into.
     */
    override fun getAdViewGroup(): ViewGroup = companion
}
