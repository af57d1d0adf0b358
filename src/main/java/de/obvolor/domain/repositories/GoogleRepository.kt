package de.obvolor.domain.repositories

interface GoogleRepository {
    /** ConnectionResult.SUCCESS when Google Play services are available, else their error code */
    fun getPlayServicesAvailability(): Int
    /**
     * CheckGooglePlayServicesUseCaseImpl asks this only for codes other than SUCCESS.
     */
    fun isUserResolvableError(errorCode: Int): Boolean
}
