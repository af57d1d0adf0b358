package de.obvolor.domain.usecases.permissions

/**
 * Applies the user's accept-all choice to the permissions.
 */
interface UpdatePermissionsUseCase {
    suspend fun execute(acceptAll: Boolean)
}
