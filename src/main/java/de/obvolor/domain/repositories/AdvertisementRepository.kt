package de.obvolor.domain.repositories

import de.obvolor.domain.model.AdvertisementPage

/**
 * Loads the start advertisement and keeps the restart counter and the shown flag that decide
 * whether it appears.
 */
interface AdvertisementRepository {
    suspend fun getAdvertisement(): AdvertisementPage
    suspend fun shouldAdvertisementBeShown(): Boolean
    fun incrementAdvertisementRestartCounter()
    fun setAdvertisementAsShown()
}
