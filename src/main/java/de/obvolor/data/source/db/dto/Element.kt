/*
 * Element maps one stored content item between its Room table row and the app's domain models,
 * covering page list entries, podcast parts, advertisements, settings links and player items. A
 * single flat row type holds the fields of every item kind, and the type string decides which
 * fields a conversion reads and which ones it requires. Conversions that take a backendIndex build
 * image URLs by prefixing the stored path with BuildConfig.BASE_IMAGE_URL[backendIndex]. For radio
 * streams, toPlayer chooses a stream URL by sound quality, appends consent parameters, and calls
 * addParameters to build the ad URL. Several conversions throw when the type is not handled or a
 * required field is missing, so callers must be ready to catch these exceptions.
 */
package de.obvolor.data.source.db.dto

import android.net.Uri
import android.webkit.URLUtil
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import de.obvolor.data.BuildConfig
import de.obvolor.data.source.cue.dto.ExternalContent
import de.obvolor.data.source.cue.dto.Item
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.AdvertisementElement
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.model.PodcastElement
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SoundQuality
import java.net.URLEncoder
import java.util.Date

/**
 * One row per uid, which is the primary key. Fields that a given type never reads simply stay
 * null, and showHeadline, showIntro and head are the only fields with non-null defaults.
 */
@Entity(tableName = "element")
data class Element(
    @PrimaryKey var uid: String,
    var type: String,
    var title: String? = null,
    var headline: String? = null,
    var intro: String? = null,
    var textPlayerhead: String? = null,
    var textPlayerintro: String? = null,
    var textCopy: String? = null,
    var textFooter: String? = null,
    var externalContent: ExternalContent? = null,
    var isRequiredLogin: Boolean? = null,

    var category: String? = null,
    val eventDate: Item.EventDate? = null,
    val maxElements: Int? = null,
    var imageRectangle: String? = null,
    var imageSquare: String? = null,

    var author: String? = null,
    var feedUrl: String? = null,

    var sorting: String? = null,
    var numberOfEpisodes: Int? = null,

    var urlStream: String? = null,
    var adUrl: String? = null,
    var adType: String? = null,
    var duration: Long? = null,
    var low: String? = null,
    var medium: String? = null,
    var high: String? = null,
    var pubDate: Date? = null,

    var episodeNumber: Int? = null,
    var imageFormat: String? = null,

    var displayCover: Boolean? = null,
    var readMetadata: Boolean? = null,

    var showHeadline: Boolean = true,
    var showIntro: Boolean = true,
    var articleButtonText: String? = null,
    var articleButton: String? = null,
    var head: Long = 0,
    @ColumnInfo(name = "available_until") var availableUntil: Date? = null,
) {

    /**
     * The type string chooses the domain class. Types that have no branch here, such as
     * ADVERTISEMENT or SLIDER, fall through to the IllegalArgumentException at the end.
     */
    fun toElement(backendIndex: Int): PageElement {
        return when (type) {
            // Unlike the audio branch below, a playlist keeps its intro as stored, with any HTML
            // markup left in place.
            PODCAST_PLAYLIST -> {
                PageElement.Element.Podcast(
                    uid,
                    headline ?: "",
                    intro ?: "",
                    imageRectangle?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    isRequiredLogin ?: false
                )
            }
            // These three types share the Audio entry. Only the intro passes through
            // Extensions.removeHTML, while the headline is passed unchanged.
            RADIO_STREAM, AUDIO_NEWS, PODCAST_EPISODE -> {
                PageElement.Element.Audio(
                    uid,
                    headline ?: "",
                    intro?.let { Extensions.removeHTML(it) } ?: "",
                    imageRectangle?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    isRequiredLogin ?: false
                )
            }
            // An article needs externalContent with a known link type or the call throws. A
            // missing URL or title becomes an empty string.
            EXTERNAL_CONTENT -> {
                PageElement.Element.Link.Article(
                    uid,
                    headline ?: "",
                    intro ?: "",
                    imageRectangle?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    isRequiredLogin ?: false,
                    (externalContent ?: throw Exception("No link type")).let {
                        // Only the exact lowercase strings "internal" and "external" are accepted.
                        // Any other value, including an empty one, throws.
                        when (it.linkType) {
                            "internal" -> PageElement.LinkType.INTERNAL
                            "external" -> PageElement.LinkType.EXTERNAL
                            else -> throw Exception("unknown link type: ${it.linkType}")
                        }
                    },
                    externalContent?.url ?: "",
                    title ?: ""
                )
            }
            // Events are strict. Category, title, intro, image, link type, URL, city, start and
            // end must all be present, and each missing value throws an exception that names the
            // uid. The place, house number, street and zip are passed through and may be null.
            EVENT -> {
                // The category is checked before the constructor arguments, so a row missing both
                // the category and the title reports the category.
                val eventCategory = category ?: throw Exception("Event $uid doesn't have a category")
                PageElement.Element.Link.Event(
                    uid,
                    title ?: throw Exception("Event $uid doesn't have a title"),
                    intro ?: throw Exception("Event $uid doesn't have a intro"),
                    (BuildConfig.BASE_IMAGE_URL[backendIndex] + (imageRectangle
                        ?: throw Exception("Event $uid doesn't have a image"))),
                    isRequiredLogin ?: false,
                    externalContent!!.let {
                        when (it.linkType) {
                            "internal" -> PageElement.LinkType.INTERNAL
                            "external" -> PageElement.LinkType.EXTERNAL
                            else -> throw Exception("unknown link type: ${it.linkType}")
                        }
                    },
                    externalContent?.url
                        ?: throw Exception("Event $uid doesn't have a URL"),
                    eventCategory,
                    eventDate?.let {
                        // This check throws for a null eventDate as well as a null city. Because
                        // eventDate is a val, it is smart-cast to non-null afterwards, which is
                        // why the later lines use plain dots.
                        it.city
                            ?: throw Exception("Event $uid doesn't have a City")
                    } ?: throw Exception("Event $uid doesn't have a EventDate"),
                    eventDate.let {
                        it.started
                            ?: throw Exception("Event $uid doesn't have a StartDate")
                    },
                    eventDate.let {
                        it.ended
                            ?: throw Exception("Event $uid doesn't have a EndDate")
                    },
                    eventDate.eventPlace,
                    eventDate.houseNumber,
                    eventDate.street,
                    eventDate.zip
                )
            }

            else ->
                throw IllegalArgumentException("uid:$uid type $type" + " isn't recognized")
        }
    }

    /**
     * A null imageSquare yields an Image that holds a null URL, not an exception.
     */
    fun toImage(backendIndex: Int): PodcastElement.Image {
        return PodcastElement.Image(this.imageSquare?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it })
    }

    /**
     * isRequiredLogin feeds isActive, and null counts as false. The intro is stripped of HTML just
     * as in the audio list entries.
     */
    fun toEpisode(): PodcastElement.Episode {
        return PodcastElement.Episode(
            this.uid,
            this.headline ?: "",
            this.intro?.let { Extensions.removeHTML(it) } ?: "",
            isActive = this.isRequiredLogin ?: false
        )
    }

    /**
     * Only the title is mandatory and a missing one throws NullPointerException. The intro and the
     * button text and target are passed through as nullable values, and each image gets the base
     * prefix only when it is set.
     */
    fun toAdvertisement(backendIndex: Int): AdvertisementElement {
        return AdvertisementElement(
            this.uid,
            this.title
                ?: throw NullPointerException("AdvertisementElement with id:${this.uid} must have a title"),
            this.intro,
            this.imageSquare?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
            this.imageRectangle?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
            this.articleButtonText,
            this.articleButton
        )
    }

    /**
     * A null externalContent throws here. A present one with a null URL gives an empty URL but
     * still needs a recognised link type.
     */
    @Throws(Exception::class)
    fun toExternalContent(): SettingsElement.ArrowLinkUrl {
        return SettingsElement.ArrowLinkUrl(
            this.uid,
            this.title ?: "",
            this.intro,
            this.externalContent?.url ?: "",
            this.externalContent!!.let {
                when (it.linkType) {
                    "internal" -> SettingsElement.LinkType.INTERNAL
                    "external" -> SettingsElement.LinkType.EXTERNAL
                    else -> throw Exception("unknown link type: ${it.linkType}")
                }
            }
        )
    }

    @Throws(Exception::class)
    private fun addParameters(
        url: String,
        advertisingId: String?,
        tcString: String
    ): String {
        return when (adType) {
            "adMediationService" -> {
                // This branch carries the same parameters as the third branch and differs only in
                // the name of the consent key, "cstring".
                val uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("cb", System.currentTimeMillis().toString())
                    .appendQueryParameter("listenerID", advertisingId)
                    .appendQueryParameter("cstring", tcString)
                    .appendQueryParameter("ima-sdk", "1")
                    .build()
                "https://ap.quantumcast.cloud/" +
                    URLEncoder.encode(uri.toString(), "utf-8")
            }
            "dmhSmartclip" -> {
                // This branch returns the extended URL directly, without encoding it or wrapping
                // it behind the fixed host prefix.
                Uri.parse(url).buildUpon()
                    .appendQueryParameter("ang_ppid", advertisingId)
                    .appendQueryParameter("rnd", System.currentTimeMillis().toString())
                    .appendQueryParameter("gdpr_consent", tcString)
                    .build().toString()
            }
            "adsWizz", "dmhAdsWizz" -> {
                val uri = Uri.parse(url).buildUpon()
                    .appendQueryParameter("cb", System.currentTimeMillis().toString())
                    .appendQueryParameter("listenerID", advertisingId)
                    .appendQueryParameter("aw_0_req.userConsentV2", tcString)
                    .appendQueryParameter("ima-sdk", "1")
                    .build()

                "https://ap.quantumcast.cloud/" +
                    URLEncoder.encode(uri.toString(), "utf-8")
            }
            else -> throw Exception("Unrecognized ad type: $adType")
        }
    }

    /**
     * Only podcast episodes, audio news and radio streams can be played, and any other type
     * throws. tcString is always added to radio URLs, while advertisingId only matters when an ad
     * URL exists.
     */
    fun toPlayer(
        backendIndex: Int,
        soundQuality: SoundQuality,
        tcString: String,
        advertisingId: String?
    ): PlayerElement {
        return when (type) {
            // A null duration becomes 0, and missing text fields become empty strings.
            PODCAST_EPISODE -> {
                PlayerElement.PodcastEpisode(
                    this.uid,
                    this.title ?: "",
                    this.imageRectangle?.let {
                        // the value may already be a complete URL
                        if (URLUtil.isValidUrl(it)) {
                            it
                        } else {
                            BuildConfig.BASE_IMAGE_URL[backendIndex] + it
                        }
                    },
                    this.imageSquare?.let {
                        // the value may already be a complete URL
                        if (URLUtil.isValidUrl(it)) {
                            it
                        } else {
                            BuildConfig.BASE_IMAGE_URL[backendIndex] + it
                        }
                    },
                    this.headline ?: "",
                    this.intro ?: "",
                    this.textPlayerhead ?: "",
                    this.textPlayerintro ?: "",
                    this.urlStream ?: "",
                    this.isRequiredLogin ?: false,
                    this.duration ?: 0
                )
            }
            // Unlike podcast episodes, both images here are always prefixed, with no check for a
            // complete URL.
            AUDIO_NEWS -> {
                PlayerElement.AudioNews(
                    this.uid,
                    this.title ?: "",
                    this.imageRectangle?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    this.imageSquare?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    this.headline ?: "",
                    this.intro ?: "",
                    this.textPlayerhead ?: "",
                    this.textPlayerintro ?: "",
                    this.urlStream ?: "",
                    this.isRequiredLogin ?: false,
                    this.duration ?: 0L
                )
            }
            RADIO_STREAM -> {
                // This is evaluated before the player element is built, so an unrecognised adType
                // throws and aborts the whole conversion. A null adUrl gives a null ad URL and
                // skips addParameters entirely.
                val adUrlWithParameters = this@Element.adUrl?.let { addParameters(it, advertisingId, tcString) }
                PlayerElement.RadioStream(
                    this.uid,
                    this.title ?: "",
                    this.imageRectangle?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    this.imageSquare?.let { BuildConfig.BASE_IMAGE_URL[backendIndex] + it },
                    this.headline ?: "",
                    this.intro ?: "",
                    this.textPlayerhead ?: "",
                    this.textPlayerintro ?: "",
                    Uri
                        .parse(
                            when (soundQuality) {
                                // The quality picks which stored stream URL is parsed. For
                                // example, SoundQuality.HIGH reads the high field.
                                SoundQuality.LOW -> low
                                SoundQuality.MEDIUM -> medium
                                SoundQuality.HIGH -> high
                            }
                        ).buildUpon()
                        .apply {
                            // the context parameter is only added when an ad URL is set
                            this@Element.adUrl?.let {
                                // This fixed value is appended unchanged. The consent parameter
                                // that follows is added whether or not an ad URL is set.
                                appendQueryParameter("context", "fHA6LTE")
                            }
                        }
                        .appendQueryParameter("aw_0_req.userConsentV2", tcString)
                        .build().toString(),
                    this.isRequiredLogin ?: false,
                    adUrlWithParameters,
                    displayTitle = readMetadata ?: true,
                    displayCover = displayCover ?: true
                )
            }
            else -> throw Exception("unknown type: $type")
        }
    }

    /**
     * textFooter is passed as stored, including null.
     */
    fun toFooter() = PodcastElement.Footer(textFooter)

    /**
     * This builds the same Audio entry as toElement, but it uses the square image instead of the
     * rectangle and does not look at type at all.
     */
    fun toHistory(backendIndex: Int): PageElement.Element.Audio {
        return PageElement.Element.Audio(
            this.uid,
            this.headline ?: "",
            this.intro?.let { Extensions.removeHTML(it) } ?: "",
            this.imageSquare?.let {
                // the value may already be a complete URL
                if (URLUtil.isValidUrl(it)) {
                    it
                } else {
                    BuildConfig.BASE_IMAGE_URL[backendIndex] + it
                }
            },
            isRequiredLogin ?: false
        )
    }

    /**
     * The type strings and other constants used by the conversions above. Values of type must
     * match these strings exactly, including case.
     */
    companion object {
        const val ADVERTISEMENT = "advertisement"
        const val ADVERTISEMENT_ITEM = "advertisement_item"
        const val AUDIO_NEWS = "audioNews"
        const val EVENT = "event"
        const val EXTERNAL_CONTENT = "externalContent"
        const val PODCAST_EPISODE = "podcastEpisode"
        const val PODCAST_PLAYLIST = "podcastPlaylist"
        const val RADIO_STREAM = "radioStream"
        const val SHAPE_TYPE_RECTANGULAR = "RECTANGULAR"
        const val SHAPE_TYPE_SQUARED = "SQUARED"
        const val SLIDER = "contentSlider"

        /**
         * The fully qualified class name, computed once when the companion is initialised.
         */
        val TAG: String = Element::class.java.name
    }

}
