package de.obvolor.domain.usecases.login

import de.obvolor.domain.repositories.LoginRepository

/**
 * Returns LoginRepository's login-state flow as it is.
 */
class IsUserLogInUseCaseImpl(private val loginRepository: LoginRepository) : IsUserLogInUseCase {
    override fun execute() = loginRepository.isUserLoggedIn()
}
