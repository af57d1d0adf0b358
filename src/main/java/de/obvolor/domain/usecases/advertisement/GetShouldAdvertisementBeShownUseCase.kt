package de.obvolor.domain.usecases.advertisement

/**
 * Answers, in a suspending call, whether the advertisement is due.
 */
interface GetShouldAdvertisementBeShownUseCase {
    suspend fun execute(): Boolean
}
