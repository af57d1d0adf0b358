package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.model.AdvertisementPage

/**
 * Loads the advertisement page shown at start, as a suspending call.
 */
interface GetAdvertisementPageUseCase {
    suspend fun execute(): AdvertisementPage
}
