/*
 * Content a Page can show, as one sealed hierarchy: media and link cards, sliders that group those
 * cards, and link buttons. The Element subtypes share uid, image and login fields, so a Slider can
 * hold any of them. Link adds a headline, an intro, a link type and a target url, which Article
 * and Event both extend. PodcastElement, in the same package, also extends PageElement.
 */
package de.obvolor.domain.model

sealed class PageElement {

    /**
     * These are the cards a Slider holds; isRequiredLogin marks content tied to a logged-in user.
     */
    sealed class Element : PageElement() {
        abstract val uid: String
        abstract val imageUrl: String?
        abstract val isRequiredLogin: Boolean

        data class Podcast(
            override val uid: String,
            val headline: String,
            val intro: String,
            override val imageUrl: String?,
            override val isRequiredLogin: Boolean
        ) : Element()

        data class Audio(
            override val uid: String,
            val content: String,
            val comment: String,
            override val imageUrl: String?,
            override val isRequiredLogin: Boolean
        ) : Element()

        /**
         * type tells whether url is opened inside the app (INTERNAL) or outside it (EXTERNAL).
         */
        sealed class Link : Element() {
            abstract val headline: String
            abstract val intro: String
            abstract val type: LinkType
            abstract val url: String

            data class Article(
                override val uid: String,
                override val headline: String,
                override val intro: String,
                override val imageUrl: String?,
                override val isRequiredLogin: Boolean,
                override val type: LinkType,
                override val url: String,
                val title: String
            ) : Link()

            /**
             * Dates are held as strings; the address parts may be null, while category and city
             * are required.
             */
            data class Event(
                override val uid: String,
                override val headline: String,
                override val intro: String,
                override val imageUrl: String?,
                override val isRequiredLogin: Boolean,
                override val type: LinkType,
                override val url: String,
                val category: String,
                val city: String,
                val startDate: String,
                val endDate: String,
                val eventPlace: String?,
                val eventHouseNumber: String?,
                val eventStreet: String?,
                val eventZipCode: String?
            ) : Link()
        }
    }

    /**
     * Only Element cards can go into a slider, and type sets one card shape for all of them;
     * headline, intro and maxElements may each be null.
     */
    data class Slider(
        val headline: String?,
        val intro: String?,
        val type: ShapeType,
        val elements: List<Element>,
        val maxElements: Int?
    ) : PageElement()

    /**
     * Opens a url, and linkType tells an in-app link from an external one.
     */
    data class ButtonLinkUrl(val title: String, val colorTint: ColorTint, val url: String, val linkType: LinkType) : PageElement()

    /**
     * Opens media by its uid rather than by a url.
     */
    data class ButtonLinkMedia(val title: String, val colorTint: ColorTint, val uid: String) : PageElement()

    enum class ColorTint { STATION, DARK, LIGHT }

    enum class LinkType { INTERNAL, EXTERNAL }

    enum class ShapeType { RECTANGULAR, SQUARED }
}
