/*
 * Turns the player controller's current ad type into what the ad UI shows, as a StateFlow kept
 * alive 5 seconds after its last collector leaves.
 */
package de.obvolor.radioapplication.ui.screens.ad

import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import de.obvolor.radioapplication.features.services.player.AdListener.AdType
import de.obvolor.radioapplication.features.services.player.AdViews
import de.obvolor.radioapplication.features.services.player.PlayerController
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The ad that plays: a video ad shows the player, a companion ad its image. */
class AdsViewModel(playerController: PlayerController, adViews: AdViews) : ViewModel() {

    /**
     * VIDEO gives only the player and IMAGE only the companion view, while VIDEO_IMAGE gives both.
     * Any other value leaves both null, as does the initial State().
     */
    val state: StateFlow<State> = playerController.playingAd.map { type ->
        State(
            player = playerController.player.takeIf { type == AdType.VIDEO || type == AdType.VIDEO_IMAGE },
            image = adViews.companion.takeIf { type == AdType.IMAGE || type == AdType.VIDEO_IMAGE }
        )
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), State())

    data class State(val player: Player? = null, val image: View? = null)
}
