package de.obvolor.domain.usecases.choosebackend

/**
 * Stores the index of the backend to use from now on.
 */
interface SetBackendIndexUseCase {
    fun execute(index: Int)
}
