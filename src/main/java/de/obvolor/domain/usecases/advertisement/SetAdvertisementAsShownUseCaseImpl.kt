package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.repositories.AdvertisementRepository

/**
 * Records the advertisement as shown by passing the call straight to AdvertisementRepository.
 */
class SetAdvertisementAsShownUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : SetAdvertisementAsShownUseCase {
    override fun execute() = advertisementRepository.setAdvertisementAsShown()
}
