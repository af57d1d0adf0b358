/*
 * Declares a suspending contract for fetching the PlayerElement for a given uid.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.model.PlayerElement

interface GetMediaUseCase {
    suspend fun execute(uid: String): PlayerElement
}
