/*
 * Declares a suspending check that reports whether permissions have been set.
 */
package de.obvolor.domain.usecases.permissions

interface ArePermissionsSetUseCase {
    suspend fun execute(): Boolean
}
