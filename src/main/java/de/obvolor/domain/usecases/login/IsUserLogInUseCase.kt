package de.obvolor.domain.usecases.login

import kotlinx.coroutines.flow.Flow

/**
 * Streams whether a user is logged in.
 */
interface IsUserLogInUseCase {
    fun execute(): Flow<Boolean>
}
