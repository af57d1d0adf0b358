package de.obvolor.domain.usecases.permissions

import de.obvolor.domain.repositories.PermissionRepository

/**
 * Passes the accept-all choice straight to PermissionRepository.updatePermissions.
 */
class UpdatePermissionsUseCaseImpl(
    private val permissionRepository: PermissionRepository
) : UpdatePermissionsUseCase {
    override suspend fun execute(acceptAll: Boolean) = permissionRepository.updatePermissions(acceptAll)
}
