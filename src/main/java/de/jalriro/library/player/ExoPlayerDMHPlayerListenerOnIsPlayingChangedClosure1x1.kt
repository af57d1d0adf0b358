package de.jalriro.library.player

internal class ExoPlayerDMHPlayerListenerOnIsPlayingChangedClosure1x1(private val owner: ExoPlayerDMH) : () -> Unit {

    override fun invoke() {
        owner.mediaSession.sendBufferPosition(owner.currentPlayer.bufferedPosition)
        owner.savePosition()
    }

}
