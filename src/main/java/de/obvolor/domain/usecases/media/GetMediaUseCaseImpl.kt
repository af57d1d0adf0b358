/*
 * Fetches media by passing the uid unchanged to MediaRepository.getMedia within the caller's
 * coroutine and returning its PlayerElement; failures are not caught here.
 */
package de.obvolor.domain.usecases.media

import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.repositories.MediaRepository

class GetMediaUseCaseImpl(private val mediaRepository: MediaRepository) : GetMediaUseCase {
    override suspend fun execute(uid: String): PlayerElement {
        return mediaRepository.getMedia(uid)
    }
}
