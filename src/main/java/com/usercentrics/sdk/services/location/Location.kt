/*
 * Works out the user's country once, when createAndResolveCountry runs. It first reads a
 * still-valid cached copy, unless noCacheFlag is set. If that yields nothing, it asks
 * UserCountryApi and stores the answer back in DeviceStorage. The isUserIn checks then compare the
 * stored code and region.
 */
package com.usercentrics.sdk.services.location

import com.usercentrics.sdk.core.json.JsonFactory
import com.usercentrics.sdk.core.time.DateTime
import com.usercentrics.sdk.core.util.UCLogger
import com.usercentrics.sdk.invariantUpperCase
import com.usercentrics.sdk.models.location.Constants
import com.usercentrics.sdk.models.location.CountryData
import com.usercentrics.sdk.models.location.UserCountry
import com.usercentrics.sdk.services.api.UserCountryApi
import com.usercentrics.sdk.services.deviceStorage.DeviceStorage
import com.usercentrics.sdk.utils.tryToDecodeFromString
import kotlinx.serialization.json.Json

internal class Location private constructor(
    private val locationApi: UserCountryApi,
    private val storage: DeviceStorage,
    private val noCacheFlag: Boolean,
    private val logger: UCLogger
) {
    /**
     * This value is changed only by resolveCountry and resetInstance.
     */
    var userCountry: UserCountry = UserCountry()
        private set

    private val json: Json = JsonFactory.create()

    /**
     * This clears the country without fetching it again; no shown code calls resolveCountry
     * afterwards.
     */
    fun resetInstance() {
        userCountry = UserCountry()
    }

    private fun resolveCountry() {
        if (!userCountry.isObjectWithValues() && !noCacheFlag) {
            // Try to check if user country is stored in the cache
            storage.getCache(USER_COUNTRY_CACHE)?.let { cache ->
                if (cache.isValid(DateTime().timestamp())) {
                    logger.debug("Using cached user country")
                    val userCountry = tryToDecodeFromString(
                        json,
                        UserCountry.serializer(),
                        cache.content,
                        logger
                    )
                    // If decoding fails, the result falls back to an empty UserCountry, so the API
                    // branch below still runs.
                    this.userCountry = userCountry ?: UserCountry()
                }
            }
        }

        // This check is reached again when the cache was missing, had expired, or decoded to an
        // empty value.
        if (!userCountry.isObjectWithValues()) {
            // If we don't have cached data we will make an api call
            locationApi.fetchUserCountry({ userCountryResponse ->

                // onSuccess
                userCountry = mapUserCountry(userCountryResponse.clientLocation)

                // With noCacheFlag set, the cache is neither read nor written.
                if (!noCacheFlag) {
                    // Cache result in user storage to avoid extra call
                    storage.saveCache(USER_COUNTRY_CACHE, json.encodeToString(UserCountry.serializer(), userCountry))
                }
            }, {

                // onError
                logger.error(it.message)
            })
        }
    }

    private fun mapUserCountry(userCountryResponse: CountryData): UserCountry {
        return UserCountry(
            userCountryResponse.countryCode,
            userCountryResponse.countryName,
            userCountryResponse.regionCode
        )
    }

    fun isUserInEU(): Boolean {
        // The code is converted with invariantUpperCase before the lookup, so a lowercase code
        // also matches.
        return Constants.EU_COUNTRIES.contains(userCountry.code.invariantUpperCase())
    }

    fun isUserInUS(): Boolean {
        // The code is compared exactly as stored, with no case conversion.
        return userCountry.code == "US"
    }

    fun isUserInCalifornia(): Boolean {
        // Both conditions must hold: for example, code "US" with region "NY" returns false.
        return userCountry.code == "US" && userCountry.regionCode == "CA"
    }

    companion object {
        const val USER_COUNTRY_CACHE = "user_country"

        /**
         * This is the only way to build a Location, since the constructor is private. On an API
         * error the message is only logged, and userCountry keeps the empty default.
         */
        fun createAndResolveCountry(
            locationApi: UserCountryApi,
            storage: DeviceStorage,
            noCacheFlag: Boolean,
            logger: UCLogger
        ): Location {
            val location = Location(
                locationApi = locationApi,
                storage = storage,
                noCacheFlag = noCacheFlag,
                logger = logger
            )
            location.resolveCountry()
            return location
        }
    }
}
