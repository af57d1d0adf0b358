package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.repositories.AdvertisementRepository

/**
 * Raises the restart counter by delegating to AdvertisementRepository; whether the advertisement
 * is due is answered by shouldAdvertisementBeShown.
 */
class IncrementAdvertisementRestartCounterUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : IncrementAdvertisementRestartCounterUseCase {
    override fun execute() = advertisementRepository.incrementAdvertisementRestartCounter()
}
