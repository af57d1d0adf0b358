package de.obvolor.radioapplication.features.pages.history

import de.obvolor.domain.model.HistoryPage

import kotlinx.coroutines.CoroutineScope

internal class MirrorHistoryItems(
    private val model: HistoryViewModel,
    private val page: HistoryPage
) : suspend (CoroutineScope) -> Unit {

    // Mirrors the page's items into the view model's mediator
    override suspend fun invoke(scope: CoroutineScope) {
        // Invoke once per page: adding page.items again with a new lambda makes MediatorLiveData
        // throw.
        model.items.addSource(page.items) { model.items.value = it }
    }
}
