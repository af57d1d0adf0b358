/*
 * Body for a liveData builder that reports whether one media id is the player's current playable
 * item.
 */
package de.jalriro.library.player

import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.Transformations

internal class DmhPlayerMediaIsPlaying(
    private val impl: DmhPlayerImpl,
    private val id: String
) : suspend (LiveDataScope<Boolean>) -> Unit {

    override suspend fun invoke(scope: LiveDataScope<Boolean>) {
        // Holds false until the mapped source first emits.
        scope.emit(false)

        // Follows whether the currently playable item is this media
        scope.emitSource(Transformations.map(impl._playableItem) { it?.id == id })
    }
}
