package de.obvolor.domain.usecases.choosebackend

/**
 * Reads the index of the backend currently in use.
 */
interface GetBackendIndexUseCase {
    fun execute(): Int
}
