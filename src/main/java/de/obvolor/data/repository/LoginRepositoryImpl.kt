/*
 * Forwards the logged-in query and the suspending log-in and register calls to LoginDataSource
 * unchanged; it keeps no state of its own.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.login.LoginDataSource
import de.obvolor.domain.repositories.LoginRepository

class LoginRepositoryImpl(private val loginDataSource: LoginDataSource) : LoginRepository {
    override fun isUserLoggedIn() = loginDataSource.isLoggedIn()
    override suspend fun logIn() = loginDataSource.logIn()
    override suspend fun register() = loginDataSource.register()
}
