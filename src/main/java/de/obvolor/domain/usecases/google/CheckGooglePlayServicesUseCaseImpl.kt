package de.obvolor.domain.usecases.google

import de.obvolor.domain.repositories.GoogleRepository
import de.obvolor.domain.usecases.google.CheckGooglePlayServicesUseCase.Status

class CheckGooglePlayServicesUseCaseImpl(
    private val googleRepository: GoogleRepository
) : CheckGooglePlayServicesUseCase {

    // ConnectionResult.SUCCESS
    override fun execute(): Status = when (val errorCode = googleRepository.getPlayServicesAvailability()) {
        0 -> Status.Available
        else -> if (googleRepository.isUserResolvableError(errorCode)) Status.Resolvable(errorCode) else Status.Missing
    }
}
