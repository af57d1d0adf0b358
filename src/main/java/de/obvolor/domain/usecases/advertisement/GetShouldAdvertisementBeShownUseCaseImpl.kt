package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.repositories.AdvertisementRepository

/**
 * Decides nothing itself: it returns AdvertisementRepository's shouldAdvertisementBeShown answer
 * as it is.
 */
class GetShouldAdvertisementBeShownUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : GetShouldAdvertisementBeShownUseCase {
    override suspend fun execute() = advertisementRepository.shouldAdvertisementBeShown()
}
