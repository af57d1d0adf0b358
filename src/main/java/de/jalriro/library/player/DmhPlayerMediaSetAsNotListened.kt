/*
 * Coroutine body that resets one media to not started in the media info repository; the duration
 * is used only to create the record when the first update throws.
 */
package de.jalriro.library.player

import de.jalriro.library.player.datasources.room.model.ProgressState
import kotlinx.coroutines.CoroutineScope

internal class DmhPlayerMediaSetAsNotListened(
    private val impl: DmhPlayerImpl,
    private val id: String,
    private val duration: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        runCatching {
            impl.mediaInfoRepository.setState(mediaId = id, state = ProgressState.NOT_STARTED)
        }.apply {
            // Any caught exception leads here, and failures of createMediaInfo or the second
            // setState propagate uncaught.
            if (isSuccess) return

            // Setting the state failed, so create the media info first and retry
            impl.mediaInfoRepository.createMediaInfo(
                mediaId = id,
                durationInMilliseconds = duration
            )
            impl.mediaInfoRepository.setState(mediaId = id, state = ProgressState.NOT_STARTED)
        }
    }
}
