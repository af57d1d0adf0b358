package de.obvolor.domain.usecases.choosebackend

import de.obvolor.domain.repositories.SwitchBackendsRepository

/**
 * Returns SwitchBackendsRepository's backend url list as it is.
 */
class GetAllBackendUrlsUseCaseImpl(private val repository: SwitchBackendsRepository) : GetAllBackendUrlsUseCase {
    override fun execute() = repository.getAllBackendUrls()
}
