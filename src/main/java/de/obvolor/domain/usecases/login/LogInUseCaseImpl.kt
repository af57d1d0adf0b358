package de.obvolor.domain.usecases.login

import de.obvolor.domain.repositories.LoginRepository

/**
 * Starts the login through LoginRepository.logIn.
 */
class LogInUseCaseImpl(private val loginRepository: LoginRepository) : LogInUseCase {
    override suspend fun execute() = loginRepository.logIn()
}
