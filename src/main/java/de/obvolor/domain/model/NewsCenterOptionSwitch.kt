/*
 * Ties one of five notification option kinds to an observable, replaceable active state.
 */
package de.obvolor.domain.model

import androidx.lifecycle.LiveData

data class NewsCenterOptionSwitch(
    val switchType: SwitchType,
    var isActive: LiveData<Boolean>
) {
    enum class SwitchType {
        NEWS, LIVESTREAM, CITYLIGHTS, EVENTS, WEATHER
    }

}
