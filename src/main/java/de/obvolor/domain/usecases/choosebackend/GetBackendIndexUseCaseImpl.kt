package de.obvolor.domain.usecases.choosebackend

import de.obvolor.domain.repositories.SwitchBackendsRepository

/**
 * Returns SwitchBackendsRepository's stored backend index as it is.
 */
class GetBackendIndexUseCaseImpl(private val repository: SwitchBackendsRepository) : GetBackendIndexUseCase {
    override fun execute() = repository.getBackendIndex()
}
