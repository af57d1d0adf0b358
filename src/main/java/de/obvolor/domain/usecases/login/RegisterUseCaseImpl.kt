package de.obvolor.domain.usecases.login

import de.obvolor.domain.repositories.LoginRepository

/**
 * Starts the registration through LoginRepository.register.
 */
class RegisterUseCaseImpl(private val loginRepository: LoginRepository) : RegisterUseCase {
    override suspend fun execute() = loginRepository.register()
}
