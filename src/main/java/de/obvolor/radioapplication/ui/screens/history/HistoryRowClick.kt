/*
 * Adapts one history entry into a no-argument click callback that sends OnMediaPressed with that
 * entry to the action handler.
 */
package de.obvolor.radioapplication.ui.screens.history

import de.obvolor.domain.model.PlayerElement
import de.obvolor.radioapplication.ui.screens.history.HistoryViewModel.Action

internal class HistoryRowClick(
    private val action: (Action) -> Unit, private val element: PlayerElement
) : () -> Unit {
    override fun invoke() {
        action(Action.OnMediaPressed(element))
    }

}
