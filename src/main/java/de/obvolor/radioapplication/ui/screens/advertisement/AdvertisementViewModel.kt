/*
 * Loads the advertisement page once on creation and records a page view for it. It maps the
 * screen's button and close presses to one-shot events held in the state. The screen acknowledges
 * each event with OnEventFired, which resets it to None.
 */
package de.obvolor.radioapplication.ui.screens.advertisement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.AdvertisementPage
import de.obvolor.domain.usecases.advertisement.GetAdvertisementPageUseCase
import de.obvolor.domain.usecases.advertisement.SetAdvertisementAsShownUseCase
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AdvertisementViewModel(
    private val getAdvertisementPageUseCase: GetAdvertisementPageUseCase,
    private val setAdvertisementAsShownUseCase: SetAdvertisementAsShownUseCase,
    private val workManager: WorkManager
) : ViewModel() {

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    val action: (Actions) -> Unit = { action ->
        when (action) {
            // Does nothing unless a page is loaded and has a button url. The ad is marked as shown
            // first, with any failure handed to throwOrRecord, and only then is the link event
            // set.
            Actions.OnButtonPressed -> state.value.page?.buttonUrl?.let { url ->
                runCatching { setAdvertisementAsShownUseCase.execute() }.onFailure { it.throwOrRecord() }
                _state.update { it.copy(event = Event.OpenExternalLink(url)) }
            }
            Actions.OnClosePressed -> _state.update { it.copy(event = Event.NavigateToNext) }
            Actions.OnEventFired -> _state.update { it.copy(event = Event.None) }
        }
    }

    init {
        viewModelScope.launch {
            // On success the page is stored and a TrackPageWorker request carrying its title is
            // enqueued. On failure NavigateToNext is set before throwOrRecord, so the skip is in
            // the state whatever that call does.
            runCatching { getAdvertisementPageUseCase.execute() }
                .onSuccess { page ->
                    _state.update { it.copy(page = page) }
                    workManager.enqueue(TrackPageWorker.getRequest(page.title))
                }
                .onFailure { throwable ->
                    _state.update { it.copy(event = Event.NavigateToNext) }
                    throwable.throwOrRecord()
                }
        }
    }

    data class State(
        val event: Event = Event.None,
        val page: AdvertisementPage? = null,
    ) {
        /**
         * False when there is no page or no ratio; otherwise true only for SQUARED in any letter
         * case.
         */
        val isImageSquare get() = page?.imageRatio.equals("SQUARED", ignoreCase = true)
    }

    sealed interface Event {
        data object None : Event
        data object NavigateToNext : Event
        data class OpenExternalLink(val url: String) : Event
    }

    sealed class Actions {
        data object OnButtonPressed : Actions()
        data object OnClosePressed : Actions()
        data object OnEventFired : Actions()
    }
}
