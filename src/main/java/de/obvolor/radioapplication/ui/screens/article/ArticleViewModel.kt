/*
 * Holds the decoded url and title of an article and turns a back press into a one-shot
 * NavigateBack event. On each resume it enqueues a page-tracking request with the title.
 */
package de.obvolor.radioapplication.ui.screens.article

import androidx.lifecycle.ViewModel
import androidx.work.WorkManager
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import java.net.URLDecoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The article route: a web page under a title bar; its url and title arrive URL-encoded from the route. */
class ArticleViewModel(
    encodedUrl: String,
    encodedTitle: String,
    private val workManager: WorkManager
) : ViewModel() {

    /**
     * URLDecoder turns %XX sequences into UTF-8 characters and + into a space, so a%20b+c becomes
     * a b c. A malformed % sequence throws IllegalArgumentException here, in the constructor.
     */
    private val _state = MutableStateFlow(
        State(url = URLDecoder.decode(encodedUrl, "utf-8"), title = URLDecoder.decode(encodedTitle, "utf-8"))
    )
    val state: StateFlow<State> = _state.asStateFlow()

    val action: (Actions) -> Unit = { action ->
        when (action) {
            Actions.OnBackPressed -> _state.update { it.copy(event = Event.NavigateBack) }
            Actions.OnEventFired -> _state.update { it.copy(event = Event.None) }
            // Reads the title from the current state, which never changes after construction.
            Actions.OnResume -> workManager.enqueue(TrackPageWorker.getRequest(state.value.title))
        }
    }

    data class State(
        val event: Event = Event.None,
        val url: String,
        val title: String,
    )

    sealed interface Event {
        data object None : Event
        data object NavigateBack : Event
    }

    sealed class Actions {
        data object OnBackPressed : Actions()
        data object OnEventFired : Actions()
        data object OnResume : Actions()
    }
}
