/*
 * Logs a Firebase event only when the FIREBASE permission is enabled, checking the permission
 * repository before the tracking repository is called.
 */
package de.obvolor.domain.usecases.tracking

import android.os.Bundle

import de.obvolor.domain.model.Permission
import de.obvolor.domain.repositories.PermissionRepository
import de.obvolor.domain.repositories.TrackingRepository

class LogEventUseCaseImpl(
    private val trackingRepository: TrackingRepository,
    private val permissionRepository: PermissionRepository
) : LogEventUseCase {
    override fun execute(eventName: String, bundle: Bundle) {
        // The permission is checked on every call, so events raised while it is off are dropped,
        // not stored.
        if (permissionRepository.isPermissionEnabled(Permission.PermissionType.FIREBASE)){
            trackingRepository.logFirebaseEvent(eventName, bundle)
        }
    }
}
