package de.obvolor.domain.usecases.advertisement

import de.obvolor.domain.repositories.AdvertisementRepository

class IncrementAdvertisementShownCounterUseCaseImpl(
    private val advertisementRepository: AdvertisementRepository
) : IncrementAdvertisementPageShownCounterUseCase {
    override fun execute() = advertisementRepository.incrementAdvertisementRestartCounter()
}
