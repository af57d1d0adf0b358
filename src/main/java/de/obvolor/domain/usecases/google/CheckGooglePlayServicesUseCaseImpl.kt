/*
 * Sorts Google Play services availability into the three Status cases, using only
 * GoogleRepository's answers.
 */
package de.obvolor.domain.usecases.google

import com.google.android.gms.common.ConnectionResult
import de.obvolor.domain.repositories.GoogleRepository
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase.Status

class CheckGooglePlayServicesUseCaseImpl(
    private val googleRepository: GoogleRepository
) : CheckGooglePlayServicesUseCase {

    /**
     * SUCCESS gives Available. Any other code counts as Resolvable, carrying that code for the
     * error dialog, when GoogleRepository marks it resolvable by the user, and as Missing
     * otherwise.
     */
    override fun execute(): Status = when (val errorCode = googleRepository.getPlayServicesAvailability()) {
        ConnectionResult.SUCCESS -> Status.Available
        else -> if (googleRepository.isUserResolvableError(errorCode)) Status.Resolvable(errorCode) else Status.Missing
    }
}
