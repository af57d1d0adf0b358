/*
 * Holds one news-center notification entry whose visited flag is observable and, being var,
 * replaceable.
 */
package de.obvolor.domain.model

import androidx.lifecycle.LiveData
import java.util.Date

data class NewsCenterNotificationLink (
    val dateOrig: Date,
    val date: Date,
    val category: String,
    val title: String,
    val subTitle: String,
    val url: String,
    var hasBeenVisited: LiveData<Boolean>
)
