package de.obvolor.domain.repositories

import kotlinx.coroutines.flow.Flow

/**
 * Watches the login state as a flow and starts login or registration.
 */
interface LoginRepository {
    fun isUserLoggedIn(): Flow<Boolean>
    suspend fun logIn()
    suspend fun register()
}
