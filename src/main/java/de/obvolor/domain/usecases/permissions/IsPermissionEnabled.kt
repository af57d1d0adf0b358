/*
 * Declares an observable query of whether one permission type is enabled.
 */
package de.obvolor.domain.usecases.permissions

import androidx.lifecycle.LiveData

import de.obvolor.domain.model.Permission

interface IsPermissionEnabled {
    fun execute(permission: Permission.PermissionType): LiveData<Boolean>
}
