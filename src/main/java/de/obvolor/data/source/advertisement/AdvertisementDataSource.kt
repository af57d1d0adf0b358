package de.obvolor.data.source.advertisement

/** The advertisement's restart counter and shown flag (kept in the preferences: SharedPreferencesDataSourceImpl). */
interface AdvertisementDataSource {
    fun shouldAdvertisementBeShown(): Boolean
    fun incrementRestartCounterForAdvertisement()
    /**
     * Takes a Boolean, so the shown flag can also be cleared.
     */
    fun setAdvertisementAsShown(shown: Boolean)
}
