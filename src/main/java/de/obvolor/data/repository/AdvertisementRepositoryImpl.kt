/*
 * Builds the advertisement page from the record stored in the Room database, and decides whether
 * it should be shown. getAdvertisement reads the backend index from shared preferences and the
 * image format from the database, then picks the square or rectangle image to match that format.
 * Showing needs both a stored advertisement and approval from the advertisement data source, which
 * also owns the restart counter and the shown flag.
 */
package de.obvolor.data.repository

import android.content.res.Resources
import de.obvolor.data.source.advertisement.AdvertisementDataSource
import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.db.dto.Element
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.AdvertisementPage
import de.obvolor.domain.repositories.AdvertisementRepository

class AdvertisementRepositoryImpl(
    private val roomDatasource: RoomDatasource,
    private val sharedPreferencesDataSource: SharedPreferencesDataSource,
    private val advertisementDataSource: AdvertisementDataSource
) : AdvertisementRepository {

    /**
     * Throws Resources.NotFoundException when nothing is stored; shouldAdvertisementBeShown checks
     * the same existence in the database.
     */
    override suspend fun getAdvertisement(): AdvertisementPage {
        val backendIndex = sharedPreferencesDataSource.getBackendUrlIndex()
        val imageRatio = roomDatasource.getAdvertisementImageFormat()
        val advertisementDto = roomDatasource.getAdvertisement()?.toAdvertisement(backendIndex)
            ?: throw Resources.NotFoundException("No Advertisement Page was saved in the database")

        return with(advertisementDto) {
            AdvertisementPage(
                uid = uid,
                title = title,
                subtitle = subtitle,
                image = if (imageRatio?.uppercase() == Element.SHAPE_TYPE_SQUARED) squareImage else rectangleImage,
                buttonText = buttonText,
                buttonUrl = buttonUrl,
                imageRatio = imageRatio
            )
        }
    }

    override suspend fun shouldAdvertisementBeShown(): Boolean {
        // The database check comes first, and && short-circuits, so the data source is not
        // consulted when no advertisement is stored.
        return roomDatasource.isAdvertisementExisting() && advertisementDataSource.shouldAdvertisementBeShown()
    }

    override fun incrementAdvertisementRestartCounter() {
        advertisementDataSource.incrementRestartCounterForAdvertisement()
    }

    override fun setAdvertisementAsShown() {
        advertisementDataSource.setAdvertisementAsShown(true)
    }
}
