/*
 * Answers the permissions-set check by delegating to the permission repository, adding no logic of
 * its own.
 */
package de.obvolor.domain.usecases.permissions

import de.obvolor.domain.repositories.PermissionRepository

class ArePermissionsSetUseCaseImpl(
    private val permissionRepository: PermissionRepository
) : ArePermissionsSetUseCase {
    override suspend fun execute() = permissionRepository.arePermissionsSet()
}
