package de.obvolor.domain.usecases.history

import de.obvolor.domain.model.PageElement

/**
 * Loads the last played audio, or null when there is none.
 */
interface GetLastMediaUseCase {
    suspend fun execute(): PageElement.Element.Audio?
}
