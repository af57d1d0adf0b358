package de.obvolor.domain.usecases.choosebackend

/**
 * Lists every backend url that can be chosen, without suspending.
 */
interface GetAllBackendUrlsUseCase {
    fun execute(): List<String>
}
