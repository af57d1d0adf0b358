/*
 * Each time it is invoked, it sends the buffered position to the session and saves the playback
 * position.
 */
package de.jalriro.library.player

internal class ExoPlayerDMHProgressTick(private val owner: ExoPlayerDMH) : () -> Unit {

    override fun invoke() {
        owner.mediaSession.sendBufferPosition(owner.currentPlayer.bufferedPosition)
        owner.savePosition()
    }

}
