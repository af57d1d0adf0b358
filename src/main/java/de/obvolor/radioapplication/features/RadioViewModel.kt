/*
 * Screens call action with an Actions value, and the view model answers through state. The UI
 * follows the Navigate event in state and then acknowledges it with OnEventFired. Each NextScreen
 * moves the start sequence on by one screen: next() skips screens whose isDue check is false,
 * falls back to Home, and keeps its position in current. Each due check runs through a use case,
 * and a check that fails counts as not due. OnStart and OnStop connect and disconnect the player
 * controller.
 */
package de.obvolor.radioapplication.features

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.repositories.FeaturesRepository
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.domain.usecases.features.IsFeatureEnabledUseCase
import de.obvolor.domain.usecases.login.IsUserLogInUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.radioapplication.features.services.player.PlayerController
import java.net.URLEncoder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Where the app goes: after the splash the start sequence onboarding, consent, first login and advertisement, each
 * only where it is due, then Home; a push notification's url opens the article route.
 */
class RadioViewModel(
    private val playerController: PlayerController,
    private val shouldOnboardingBeShownUseCase: ShouldOnboardingBeShownUseCase,
    private val arePermissionsSetUseCase: ArePermissionsSetUseCase,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val isUserLogInUseCase: IsUserLogInUseCase,
    private val getShouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase,
    private val incrementAdvertisementRestartCounterUseCase: IncrementAdvertisementRestartCounterUseCase
) : ViewModel() {

    /**
     * Holds at most one pending event; a new navigation replaces any event the UI has not yet
     * handled.
     */
    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> get() = _state

    /**
     * Position in START_SEQUENCE. Only next() changes it, so each NextScreen goes on from the last
     * start screen chosen.
     */
    private var current: Screen = Screen.Splash

    /**
     * OpenUrl builds the route WebView/url/title, with both parts form-encoded so that slashes and
     * other reserved characters stay inside one route segment. The title is the url's host, or the
     * whole url when it has no host. This route keeps the back stack.
     */
    val action: (Actions) -> Unit = { action ->
        when (action) {
            Actions.OnStart -> playerController.connect()
            Actions.OnStop -> playerController.disconnect()
            // Runs in viewModelScope because the due checks suspend; the start screens replace one
            // another, so the back stack is cleared.
            Actions.NextScreen -> viewModelScope.launch { navigate(next(), clearBackStack = true) }
            // StateFlow ignores a value equal to its current one, so resetting to None lets a
            // second, identical Navigate be emitted and seen.
            Actions.OnEventFired -> _state.value = State() // navigated: the same route may be asked for again
            is Actions.OpenUrl -> navigate(
                Screen.WebView.route + "/" + URLEncoder.encode(action.url, "utf-8") + "/" + URLEncoder.encode(Uri.parse(action.url).host ?: action.url, "utf-8"),
                clearBackStack = false
            )
        }
    }

    /**
     * Both navigation paths emit through here, and the new State replaces any event still pending.
     */
    private fun navigate(route: String, clearBackStack: Boolean) {
        _state.value = State(Event.Navigate(route, clearBackStack))
    }

    /** The screen after the current one in the start sequence. */
    private suspend fun next(): String {
        // Counted while current is still Splash and before the Advertisement check runs, so that
        // check already sees this start.
        if (current == Screen.Splash) incrementAdvertisementRestartCounterUseCase.execute()
        // Screens up to and including current are dropped. Example: from Onboarding, index 1, the
        // candidates left are FirstPermissions, FirstLogin and Advertisement.
        val sequence = START_SEQUENCE.drop(START_SEQUENCE.indexOf(current) + 1)
        // Takes the first due screen, or Home when none is due or nothing is left, as from
        // Advertisement. Example: onboarding not due, permissions set, login off, advertisement
        // due. From Splash this gives Advertisement, and the next call gives Home.
        current = sequence.firstOrNull { isDue(it) } ?: Screen.Home
        return current.route
    }

    /**
     * A thrown check goes to throwOrRecord and then counts as not due, so in release builds the
     * start goes on past that screen.
     */
    private suspend fun isDue(screen: Screen): Boolean = runCatching {
        when (screen) {
            Screen.Onboarding -> shouldOnboardingBeShownUseCase.execute()
            // Due only while permissions have not been set.
            Screen.FirstPermissions -> !arePermissionsSetUseCase.execute()
            // first() reads the current login state once. Because of &&, the flow is not read at
            // all when AZURE_LOGIN is off.
            Screen.FirstLogin -> isFeatureEnabledUseCase.execute(FeaturesRepository.Feature.AZURE_LOGIN) &&
                !isUserLogInUseCase.execute().first()
            Screen.Advertisement -> getShouldAdvertisementBeShownUseCase.execute()
            else -> true
        }
    }.onFailure { it.throwOrRecord() }.getOrDefault(false)

    /**
     * The default event None means there is nothing to navigate to.
     */
    data class State(val event: Event = Event.None)

    sealed class Event {
        data object None : Event()
        /** Go to [route]; [clearBackStack] drops the screens before it (the start sequence). */
        data class Navigate(val route: String, val clearBackStack: Boolean) : Event()
    }

    /**
     * Only OpenUrl carries data: the url for the WebView screen.
     */
    sealed class Actions {
        data object OnStart : Actions()
        data object OnStop : Actions()
        data object NextScreen : Actions()
        data object OnEventFired : Actions()
        data class OpenUrl(val url: String) : Actions()
    }

    /**
     * Each route string is a navigation destination name; WebView takes two more path segments,
     * added by OpenUrl.
     */
    sealed class Screen(val route: String) {
        data object Splash : Screen("Splash")
        data object Onboarding : Screen("Onboarding")
        data object Home : Screen("Home")
        data object Player : Screen("Player")
        data object Podcast : Screen("Podcast")
        data object FirstLogin : Screen("FirstLogin")
        data object LoginWall : Screen("LoginWall")
        data object TopicsInfo : Screen("TopicsInfo")
        data object Advertisement : Screen("Advertisement")
        data object Favorites : Screen("Favorites")
        data object WebView : Screen("WebView")
        data object History : Screen("History")
        data object Settings : Screen("Settings")
        data object FirstPermissions : Screen("FirstPermissions")
        data object Permissions : Screen("Permissions")
        data object Logout : Screen("Logout")
        data object Login : Screen("Login")
        data object Register : Screen("Register")
    }

    private companion object {
        /**
         * The list order is the order of the start screens. Home is not listed; next() uses it as
         * the fallback.
         */
        val START_SEQUENCE = listOf(Screen.Splash, Screen.Onboarding, Screen.FirstPermissions, Screen.FirstLogin, Screen.Advertisement)
    }
}
