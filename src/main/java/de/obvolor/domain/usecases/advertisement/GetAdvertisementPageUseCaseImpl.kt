package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.repositories.AdvertisementRepository

/**
 * Gets the advertisement page by passing the call straight to AdvertisementRepository, with no
 * change.
 */
class GetAdvertisementPageUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : GetAdvertisementPageUseCase {
    override suspend fun execute() = advertisementRepository.getAdvertisement()
}
