package de.obvolor.domain.usecases.advertisement

/**
 * Records that the advertisement has been shown, without suspending.
 */
interface SetAdvertisementAsShownUseCase {
    fun execute()
}
