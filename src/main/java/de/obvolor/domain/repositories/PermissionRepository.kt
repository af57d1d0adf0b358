package de.obvolor.domain.repositories

/**
 * Reports whether permissions are set, and updates them to accept all or not.
 */
interface PermissionRepository {
    suspend fun arePermissionsSet(): Boolean
    suspend fun updatePermissions(acceptAll: Boolean)
}
