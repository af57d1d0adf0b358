/*
 * Exposes one permission's enabled state as LiveData taken straight from the permission
 * repository, so callers observe the value instead of reading it once.
 */
package de.obvolor.domain.usecases.permissions

import androidx.lifecycle.LiveData

import de.obvolor.domain.model.Permission
import de.obvolor.domain.repositories.PermissionRepository

class IsPermissionEnabledImpl(
    private val permissionRepository: PermissionRepository
) : IsPermissionEnabled {
    override fun execute(permission: Permission.PermissionType): LiveData<Boolean> = permissionRepository.isPermissionEnabledLive(permission)
}
