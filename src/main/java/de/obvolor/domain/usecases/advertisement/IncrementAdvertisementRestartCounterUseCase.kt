package de.obvolor.domain.usecases.advertisement

/**
 * Raises the advertisement restart counter; returns nothing and does not suspend.
 */
interface IncrementAdvertisementRestartCounterUseCase {
    fun execute()
}
