package de.obvolor.domain.usecases.advertisement

interface IncrementAdvertisementPageShownCounterUseCase {
    fun execute()
}
