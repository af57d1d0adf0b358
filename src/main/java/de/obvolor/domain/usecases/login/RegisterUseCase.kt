package de.obvolor.domain.usecases.login

/**
 * Starts the registration, as a suspending call.
 */
interface RegisterUseCase {
    suspend fun execute()
}
