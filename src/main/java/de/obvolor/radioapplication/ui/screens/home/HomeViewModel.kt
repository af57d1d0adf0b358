/*
 * Builds the home screen's state by loading the catalogue and the list page, then merging them
 * with the player's playing flag and media id, the login status and one pending navigation event
 * into a single StateFlow. Screen input arrives through `action`. Some actions write an event into
 * `_events`, and others drive the player or enqueue tracking work. An event stays in the state
 * until the screen sends OnEventFired, which resets it to None. Element presses read
 * `uiState.value`, so the login check uses the last snapshot the flow produced.
 */
package de.obvolor.radioapplication.ui.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.TabElement
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase
import de.obvolor.domain.usecases.page.GetPageUseCaseByType
import de.obvolor.radioapplication.features.services.player.PlayerController
import de.obvolor.radioapplication.features.workers.basicmeasurements.TrackPageWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn

/**
 * Home, the main screen: the catalogue's tabs (the list page shown here, history and settings opened from it), the
 * list page's elements (streams to play, podcasts, articles, events, sliders, buttons) and the entries to favorites
 * and the topics info.
 */
class HomeViewModel(
    private val playerController: PlayerController,
    private val workManager: WorkManager,
    getCatalogueUseCase: GetCatalogueUseCase,
    getPageUseCaseByType: GetPageUseCaseByType,
    isUserLoggedUseCase: IsUserLogInUseCase,
    isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
) : ViewModel() {

    /**
     * Read once at construction, so this instance keeps the flag's value from that moment for its
     * whole life.
     */
    private val isLoginEnabled: Boolean =
        isFeatureEnabledUseCase.execute(FeaturesRepository.Feature.AZURE_LOGIN)

    /**
     * Holds at most one pending event. MutableStateFlow ignores a value equal to the current one,
     * so the same event can only fire again after OnEventFired has reset it to None.
     */
    private val _events = MutableStateFlow<Event>(Event.None)

    /**
     * Cold flow that loads the catalogue and the page each time it is collected. Under
     * WhileSubscribed this happens again after the last subscriber has been gone for more than 5
     * seconds.
     */
    private val _content = flow {
        val catalogue = getCatalogueUseCase.execute()
        val page = getPageUseCaseByType.execute(TabElement.Companion.PageType.LIST)
        emit(HomeUIState(topBar = catalogue.topBarPage, tabs = catalogue.tabs, title = page.title, items = page.items))
    }.catch { throwable ->
        if (throwable !is CancellationException) {
            // Cancellation is not reported. Any other failure is wrapped with context and handed
            // to throwOrRecord.
            Extensions.throwOrRecord(IllegalStateException("Home content fails", throwable))
        }
        // Emitting the default state still gives the combine a value, so the screen gets empty
        // tabs and items instead of waiting forever.
        emit(HomeUIState())
    }

    /**
     * combine emits only after all five sources have emitted at least once, and until then
     * subscribers see the empty initialValue. Keeping the upstream alive for 5 seconds after the
     * last subscriber leaves means a short gap, such as a configuration change, does not reload
     * the content.
     */
    val uiState: StateFlow<HomeUIState> =
        combine(_content, playerController.isPlaying, playerController.mediaId, isUserLoggedUseCase.execute(), _events)
        { content, isPlaying, mediaInPlayerId, isUserLogged, event ->
            content.copy(
                event = event,
                isPlaying = isPlaying,
                mediaInPlayerId = mediaInPlayerId,
                isUserLogged = isUserLogged,
                isLoginEnabled = isLoginEnabled
            )
        }.stateIn(
            scope = this.viewModelScope,
            started = SharingStarted.WhileSubscribed(5_000L),
            initialValue = HomeUIState()
        )

    val action: (Action) -> Unit = { action ->
        when (action) {
            is Action.OnElementPressed -> onElementPressed(action.element)
            is Action.OnTabPressed -> when (action.tab.type) {
                TabElement.Companion.PageType.HISTORY -> _events.value = Event.NavigateToHistory
                TabElement.Companion.PageType.SETTINGS -> _events.value = Event.NavigateToSettings
                else -> Unit // the list page is Home itself
            }
            Action.OnFavoritesPressed -> _events.value = Event.NavigateToFavorites
            Action.OnTopicsInfoPressed -> _events.value = Event.NavigateToTopicsInfo
            Action.OnEventFired -> _events.value = Event.None
            // Tracks a page view only once a title is loaded. With the empty default title, before
            // loading or after a failure, nothing is enqueued.
            Action.OnResume -> uiState.value.title.takeIf { it.isNotEmpty() }?.let(::logPage)
        }
    }

    private fun onElementPressed(element: PageElement) {
        // Snapshot of the combined state at the time of the press. `isUserLogged` is therefore the
        // value from the last emission.
        val state = uiState.value
        // a login-only element opens only for a logged in user (when login is enabled)
        if (element is PageElement.Element && isLoginEnabled && !state.isUserLogged && element.isRequiredLogin) {
            // Returns early, so the element is neither played nor opened. The wall is told which
            // uid was pressed.
            _events.value = Event.NavigateToLoginWall(element.uid)
            return
        }
        when (element) {
            is PageElement.Element.Audio -> play(element.uid)
            is PageElement.ButtonLinkMedia -> play(element.uid)
            is PageElement.Element.Podcast -> _events.value = Event.NavigateToPodcast(element.uid)
            is PageElement.Element.Link -> openLink(element.url, element.headline, element.type)
            is PageElement.ButtonLinkUrl -> openLink(element.url, element.title, element.linkType)
            else -> Unit // a slider's elements are pressed; the podcast page's parts aren't on the list page
        }
    }

    /**
     * Replaces the player's media only when a different item is pressed. Pressing the item already
     * loaded just calls play(), which resumes it without adding it again.
     */
    private fun play(uid: String) {
        if (uid != playerController.mediaId.value) playerController.addMedia(uid)
        playerController.play()
    }

    private fun openLink(url: String, title: String, type: PageElement.LinkType) {
        // The `when` expression must cover every LinkType. INTERNAL opens the in-app web view with
        // a title, while EXTERNAL passes on only the URL.
        _events.value = when (type) {
            PageElement.LinkType.INTERNAL -> Event.NavigateToWebView(url, title)
            PageElement.LinkType.EXTERNAL -> Event.OpenExternalLink(url)
        }
    }

    /**
     * Enqueues a one-off work request built from the page title. The Operation that enqueue
     * returns is not used.
     */
    private fun logPage(title: String) = workManager.enqueue(TrackPageWorker.getRequest(title))

    /**
     * One-shot navigation requests carried inside the state. None means there is nothing to
     * handle.
     */
    sealed interface Event {
        data object None : Event
        data object NavigateToFavorites : Event
        data object NavigateToHistory : Event
        data object NavigateToSettings : Event
        data object NavigateToTopicsInfo : Event
        data class NavigateToPodcast(val id: String) : Event
        data class NavigateToWebView(val url: String, val title: String) : Event
        data class OpenExternalLink(val url: String) : Event
        data class NavigateToLoginWall(val uid: String) : Event
    }

    /**
     * The defaults form the empty state used both as the StateFlow's initial value and as the
     * fallback after a load failure.
     */
    data class HomeUIState(
        val event: Event = Event.None,
        val topBar: TabElement? = null,
        val tabs: List<TabElement> = emptyList(),
        val title: String = "",
        val items: List<PageElement> = emptyList(),
        val isPlaying: Boolean = false,
        val mediaInPlayerId: String? = null,
        val isUserLogged: Boolean = false,
        val isLoginEnabled: Boolean = false,
    )

    /**
     * Everything the home screen can report to this view model through `action`.
     */
    sealed class Action {
        data class OnElementPressed(val element: PageElement) : Action()
        data class OnTabPressed(val tab: TabElement) : Action()
        data object OnFavoritesPressed : Action()
        data object OnTopicsInfoPressed : Action()
        data object OnResume : Action()
        data object OnEventFired : Action()
    }
}
