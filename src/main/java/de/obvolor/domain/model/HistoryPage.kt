/*
 * Pairs an optional title with an observable list of media history elements.
 */
package de.obvolor.domain.model

import androidx.lifecycle.LiveData

class HistoryPage(
    val title: String?,
    val items: LiveData<List<PageElement.MediaHistory>>
)
