/*
 * Turns an element loaded by Room, with its slider children and podcast episodes joined through
 * cross-reference tables, into the domain PageElement used by the catalogue. toCatalogue is the
 * entry point: it unwraps a slider holding exactly one child, builds a Slider for any other
 * slider, and hands every other element to toElement. Slider children go through toSliderElements,
 * which maps each supported type to an Event, Podcast, Audio or Article model and prefixes stored
 * image paths with the base image URL picked by backendIndex. Each child converts inside its own
 * try block, with failures passed to Extensions.throwOrRecord.
 */
package de.obvolor.data.source.db.dto

import androidx.room.Embedded
import androidx.room.Ignore
import androidx.room.Junction
import androidx.room.Relation
import de.obvolor.data.BuildConfig
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PageElement

/**
 * Room fills sliderElements from SliderElementCrossRef rows whose slider column equals this uid,
 * and podcastEpisodes from PodcastEpisodeCrossRef rows whose podcast column does; buttons is
 * marked Ignore, so Room leaves it at its empty default.
 */
data class ElementRef(
    @Embedded val element: Element,
    @Relation(
        parentColumn = "uid",
        entityColumn = "uid",
        associateBy = Junction(
            value = SliderElementCrossRef::class,
            parentColumn = "slider",
            entityColumn = "element"
        )
    )
    val sliderElements: List<Element>,
    @Relation(
        parentColumn = "uid",
        entityColumn = "uid",
        associateBy = Junction(
            value = PodcastEpisodeCrossRef::class,
            parentColumn = "podcast",
            entityColumn = "episode"
        )
    )
    val podcastEpisodes: List<Element>,
    @Ignore val buttons: List<Button> = emptyList()
) {
    /**
     * Example: a slider with three children becomes a Slider of up to three converted elements, a
     * slider with one child is shown as that child alone, and any non-slider element is converted
     * by itself without its relations.
     */
    fun toCatalogue(backendIndex: Int): PageElement {
        if (this.element.type == Element.SLIDER) {
            if (this.sliderElements.size != 1) // an empty slider stays a slider
                return this.toSlider(backendIndex)
            else
                return this.sliderElements[0].toElement(backendIndex)
        }
        else {
            return this.element.toElement(backendIndex)
        }
    }

    private fun toSlider(backendIndex: Int): PageElement.Slider {
        // Headline and intro are passed on only when their show flags are set; otherwise the
        // Slider gets null, not an empty string.
        val headline: String? = if (this.element.showHeadline) this.element.headline else null
        val intro: String? = if (this.element.showIntro) this.element.intro else null
        // Children are converted before the format check below, and isSquared is false when
        // imageFormat is null or not the squared value.
        val elements: List<PageElement.Element> = this.sliderElements.toSliderElements(
            isSquared = (this.element.imageFormat == Element.SHAPE_TYPE_SQUARED),
            backendIndex = backendIndex
        )
        // A slider with no imageFormat throws here; toSlider catches nothing, so the exception
        // reaches the caller of toCatalogue.
        val imageFormat = this.element.imageFormat ?: throw Exception("no slider format")
        // Any format string other than the squared value, not only a rectangular one, maps to
        // RECTANGULAR.
        val formatType: PageElement.ShapeType = when(imageFormat) {
            Element.SHAPE_TYPE_SQUARED -> PageElement.ShapeType.SQUARED
            else -> PageElement.ShapeType.RECTANGULAR
        }
        return PageElement.Slider(
            headline = headline,
            intro = intro,
            type = formatType,
            elements = elements,
            maxElements = this.element.maxElements
        )
    }

    // Elements that fail to convert are reported and skipped
    private fun List<Element>.toSliderElements(isSquared: Boolean = false, backendIndex: Int): List<PageElement.Element> {
        val list = mutableListOf<PageElement.Element>()
        this.forEach {
            // The try wraps one child at a time, so a missing field or unknown type in one child
            // stops only that child's conversion.
            try {
                list.add(
                    when (it.type) {
                        Element.EVENT -> {
                            val uid = it.uid
                            val category = it.category ?: throw Exception("Event ${it.uid} doesn't have a category")
                            val title = it.title ?: throw Exception("Event ${it.uid} doesn't have a title")
                            val intro = it.intro ?: throw Exception("Event ${it.uid} doesn't have a intro")
                            val image = it.imageRectangle ?: throw Exception("Event ${it.uid} doesn't have a image")
                            // An event always uses its rectangle image whatever the slider format;
                            // with image "e.jpg" the URL is BASE_IMAGE_URL[backendIndex] +
                            // "e.jpg", and an index outside BASE_IMAGE_URL throws and is caught
                            // below.
                            val linkUrl = BuildConfig.BASE_IMAGE_URL[backendIndex] + image
                            val url = it.externalContent?.url ?: throw Exception("Event ${it.uid} doesn't have a URL")
                            val date = it.eventDate ?: throw Exception("Event ${it.uid} doesn't have a EventDate")
                            val eventCity = date.city ?: throw Exception("Event ${it.uid} doesn't have a City")
                            val startDate = date.started ?: throw Exception("Event ${it.uid} doesn't have a StartDate")
                            val endDate = date.ended ?: throw Exception("Event ${it.uid} doesn't have a EndDate")
                            val isRequiredLogin = it.isRequiredLogin ?: false
                            // The double-bang cannot fail here, because a null externalContent
                            // already threw on the URL check above; link types other than internal
                            // or external throw.
                            val type = when (it.externalContent!!.linkType) {
                                "internal" -> PageElement.LinkType.INTERNAL
                                "external" -> PageElement.LinkType.EXTERNAL
                                else -> throw Exception("unknown link type: ${it.externalContent?.linkType}")
                            }
                            // Place, street, house number and zip are passed through without any
                            // null check, unlike city and the start and end dates.
                            val eventPlace = date.eventPlace
                            val eventStreet = date.street
                            val eventHouseNumber = date.houseNumber
                            val eventZipCode = date.zip
                            PageElement.Element.Link.Event(
                                uid = uid,
                                headline = title,
                                intro = intro,
                                imageUrl = linkUrl,
                                isRequiredLogin = isRequiredLogin,
                                type = type,
                                url = url,
                                category = category,
                                startDate = startDate,
                                endDate = endDate,
                                city = eventCity,
                                eventPlace = eventPlace,
                                eventStreet = eventStreet,
                                eventHouseNumber = eventHouseNumber,
                                eventZipCode = eventZipCode
                            )
                        }

                        Element.PODCAST_PLAYLIST -> {
                            val uid = it.uid
                            // Hidden or missing headline and intro become empty strings here,
                            // unlike toSlider where they become null.
                            val headline = (if (it.showHeadline) it.headline else null) ?: ""
                            val intro = (if (it.showIntro) it.intro else null) ?: ""
                            // The slider format picks the image: with isSquared true and
                            // imageSquare "p.jpg" the URL is BASE_IMAGE_URL[backendIndex] +
                            // "p.jpg", while a null imageSquare yields null even when a rectangle
                            // image exists.
                            val imageUrl = (if (isSquared) it.imageSquare?.let { imageUrl -> BuildConfig.BASE_IMAGE_URL[backendIndex] + imageUrl } else it.imageRectangle?.let { imageUrl -> BuildConfig.BASE_IMAGE_URL[backendIndex] + imageUrl })
                            val isRequiredLogin = it.isRequiredLogin ?: false
                            PageElement.Element.Podcast(
                                uid = uid,
                                headline = headline,
                                intro = intro,
                                imageUrl = imageUrl,
                                isRequiredLogin = isRequiredLogin
                            )
                        }
                        in listOf(Element.PODCAST_EPISODE, Element.AUDIO_NEWS, Element.RADIO_STREAM) -> {
                            // Episodes, audio news and radio streams share one Audio model, taking
                            // title as content and intro as comment, both defaulting to empty and
                            // ignoring the show flags.
                            val uid = it.uid
                            val content = it.title ?: ""
                            val comment = it.intro ?: ""
                            val imageUrl = (if (isSquared) it.imageSquare?.let { imageUrl -> BuildConfig.BASE_IMAGE_URL[backendIndex] + imageUrl } else it.imageRectangle?.let { imageUrl -> BuildConfig.BASE_IMAGE_URL[backendIndex] + imageUrl })
                            val isRequiredLogin = it.isRequiredLogin ?: false
                            PageElement.Element.Audio(
                                uid = uid,
                                content = content,
                                comment = comment,
                                imageUrl = imageUrl,
                                isRequiredLogin = isRequiredLogin
                            )
                        }
                        Element.EXTERNAL_CONTENT -> {
                            val uid = it.uid
                            val headline = (if (it.showHeadline) it.headline else null) ?: ""
                            val intro = (if (it.showIntro) it.intro else null) ?: ""
                            val imageUrl = (if (isSquared) it.imageSquare?.let { imageUrl -> BuildConfig.BASE_IMAGE_URL[backendIndex] + imageUrl } else it.imageRectangle?.let { imageUrl -> BuildConfig.BASE_IMAGE_URL[backendIndex] + imageUrl })
                            // Here externalContent is required for its link type, but its url may
                            // be null and falls back to an empty string, where an event throws
                            // instead.
                            val externalContent = it.externalContent ?: throw Exception("No link type")
                            val type = when (externalContent.linkType) {
                                "internal" -> PageElement.LinkType.INTERNAL
                                "external" -> PageElement.LinkType.EXTERNAL
                                else -> throw Exception("unknown link type: ${externalContent.linkType}")
                            }
                            val url = it.externalContent?.url ?: ""
                            val title = it.title ?: ""
                            val isRequiredLogin = it.isRequiredLogin ?: false
                            PageElement.Element.Link.Article(
                                uid = uid,
                                headline = headline,
                                intro = intro,
                                imageUrl = imageUrl,
                                isRequiredLogin = isRequiredLogin,
                                type = type,
                                url = url,
                                title = title
                            )
                        }

                        else -> throw IllegalArgumentException("type ${it.type} isn't recognized")
                    }
                )
            } catch (t: Throwable) {
                // The failure is wrapped with the function name as message and the original as
                // cause; if throwOrRecord returns, the child is simply absent from the list.
                Extensions.throwOrRecord(Exception("toSliderElements", t))
            }
        }
        return list
    }
}
