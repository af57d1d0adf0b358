package de.obvolor.domain.usecases.login

/**
 * Starts the login, as a suspending call.
 */
interface LogInUseCase {
    suspend fun execute()
}
