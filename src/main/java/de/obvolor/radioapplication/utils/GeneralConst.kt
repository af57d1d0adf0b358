/*
 * Groups string key constants in a companion object; the private constructor and the throwing init
 * block stop any instance from being made.
 */
package de.obvolor.radioapplication.utils

class GeneralConst private constructor() {
    companion object {
        const val NEWSCENTER_TITLE = "title"
        const val NEWSCENTER_SUBTITLE = "subtitle"
        const val NEWSCENTER_CATEGORY = "category"
        const val NEWSCENTER_DATE = "date"
        const val NOTIFICATION_URL = "url"
        const val GOOGLE_MESSAGE_ID = "google.message_id"
    }

    init {
        throw AssertionError()
    }
}
