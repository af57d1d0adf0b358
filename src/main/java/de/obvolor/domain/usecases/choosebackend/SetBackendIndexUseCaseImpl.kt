package de.obvolor.domain.usecases.choosebackend

import de.obvolor.domain.repositories.SwitchBackendsRepository

/**
 * Stores the backend index through SwitchBackendsRepository, passing the value unchanged.
 */
class SetBackendIndexUseCaseImpl(private val repository: SwitchBackendsRepository) : SetBackendIndexUseCase {
    override fun execute(index: Int) = repository.setBackendIndex(index)
}
