/*
 * Reports whether the user has made a consent choice and records that choice, both through
 * UsercentricsDataSource; acceptAll goes straight to setConsent and nothing is stored here.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.usercentrics.UsercentricsDataSource
import de.obvolor.domain.repositories.PermissionRepository

class PermissionRepositoryImpl(
    private val usercentricsDataSource: UsercentricsDataSource
) : PermissionRepository {

    // null consent = the user has still to choose
    override suspend fun arePermissionsSet() = usercentricsDataSource.getConsent() != null

    override suspend fun updatePermissions(acceptAll: Boolean) = usercentricsDataSource.setConsent(acceptAll)
}
