/*
 * Reports app usage to two channels: Firebase Analytics events for menu and media actions, and a
 * basic-measurement service for page views, media plays and the net-ID flag. Firebase logging is
 * synchronous and returns nothing. The three suspend methods each call the data source and throw a
 * plain Exception when the returned message is not "success". logMedia first looks up the item in
 * the Room data source to build the title and type it sends.
 */
package de.obvolor.data.repository

import androidx.core.os.bundleOf
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import de.obvolor.data.source.basicMeasurement.BasicMeasurementDataSource
import de.obvolor.data.source.db.RoomDatasource
import de.obvolor.data.source.db.dto.Element
import de.obvolor.domain.BuildConfig
import de.obvolor.domain.repositories.TrackingRepository

class TrackingRepositoryImpl(
    private val basicMeasurementDataSource: BasicMeasurementDataSource,
    private val roomDatasource: RoomDatasource,
) : TrackingRepository {

    override fun logFirebaseEvent(event: TrackingRepository.FirebaseEvents) {
        val firebaseAnalytics = Firebase.analytics

        when (event) {
            is TrackingRepository.FirebaseEvents.LoadMedia -> {
                firebaseAnalytics.logEvent(
                    "loadMedia",
                    bundleOf(
                        "title" to event.title.take(34),
                        "type" to event.type
                    )
                )
            }
            is TrackingRepository.FirebaseEvents.OpenMenu -> {
                // This event has no parameters, so it gets an empty bundle.
                firebaseAnalytics.logEvent("openMenu", bundleOf())
            }
            is TrackingRepository.FirebaseEvents.OpenMenuPage -> {
                firebaseAnalytics.logEvent(
                    "openMenuPage",
                    bundleOf("title" to event.title.take(34))
                )
            }
        }
    }

    override suspend fun logPage(title: String) {
        val res =
            basicMeasurementDataSource.sendBasicMeasurementPage(
                indexName = BuildConfig.BASIC_MEASUREMENT_INDEX_NAME,
                title = title.replace(" ", "-")
            )
        if (res.response.message != "success")
            throw Exception(
                "Basic Measurement Logging did not work for page with title: $title " +
                        "error: ${res.response.message}"
            )
    }

    override suspend fun logMedia(id: String) {
        // An unknown id fails here, before any network call is made.
        val media = roomDatasource.getMediaById(id) ?: throw Exception("no media with id: $id for Basic Measurement")
        // Radio streams report type "stream", while audio news and podcast episodes report
        // "audiofile". Any other element type throws.
        val (title, type) = when (media.type) {
            Element.RADIO_STREAM -> Pair(
                first = media.headline ?: throw Exception("No Title for Basic Measurement for id: ${media.uid}"),
                second = "stream"
            )
            Element.AUDIO_NEWS -> Pair(
                first = media.headline ?: throw Exception("No Title for Basic Measurement for id: ${media.uid}"),
                second = "audiofile"
            )
            Element.PODCAST_EPISODE -> {
                val podcast = roomDatasource.getPodcastByEpisodeId(id)
                // The title is the podcast headline, a hyphen, then the episode headline, so
                // "Show" and "Ep 1" give "Show-Ep 1". Spaces are kept here, unlike in logPage. A
                // null podcast headline throws the podcast-title error, and a null episode
                // headline throws the no-title error.
                Pair(
                    first = podcast.headline?.let { title ->
                        "$title-" + (media.headline ?: throw Exception("No Title for Basic Measurement for id: ${media.uid}"))
                    } ?: throw Exception("podcast title not available for id ${podcast.uid}"),
                    second = "audiofile"
                )
            }
            else -> throw Exception("unknown media type ${media.type} for Basic Measurement for id: ${media.uid}")
        }

        val res =
            basicMeasurementDataSource.sendBasicMeasurementMedia(
                indexName = BuildConfig.BASIC_MEASUREMENT_INDEX_NAME,
                title = title,
                type = type
            )
        // The error message quotes media.title, not the headline-based title that was sent.
        if (res.response.message != "success") throw Exception(
            "Basic Measurement Logging did not work for media with id: $id and title: ${media.title} " +
                    "error: ${res.response.message}"
        )

    }

    override suspend fun isNetId(isDMHNetId: Boolean) {
        val res = basicMeasurementDataSource.sendIsNetId(
            indexName = BuildConfig.BASIC_MEASUREMENT_INDEX_NAME,
            isDMHNetId = isDMHNetId
        )


        // On failure, only the service's response message is passed on.
        if (res.response.message != "success")
            throw Exception("Basic Measurement Net ID did not work ${res.response.message}")
    }
}
