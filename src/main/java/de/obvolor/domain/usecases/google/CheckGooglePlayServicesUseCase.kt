package de.obvolor.domain.usecases.google

interface CheckGooglePlayServicesUseCase {
    fun execute(): Status

    /**
     * Sealed, so callers handle all three outcomes in an exhaustive when.
     */
    sealed interface Status {
        data object Available : Status
        /** an error the user can resolve (GoogleApiAvailability's error dialog) */
        data class Resolvable(val errorCode: Int) : Status
        data object Missing : Status
    }
}
