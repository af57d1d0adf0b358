/*
 * Builds the app's whole navigation graph in Compose: one NavHost wrapped in a modal bottom-sheet
 * layout, with each route registered by a private helper that attaches its transitions and screen
 * content. Screens never touch the NavController directly; they get a shared navigate lambda that
 * turns a Destination into a route string with path arguments, or into a view-model action.
 * Separately, a LaunchedEffect hands every new state.event to navGraphEffect together with the
 * same controller and context. The bottom-sheet navigator is added to the controller's navigator
 * provider before NavHost builds the graph, and the bottomSheet route for TopicsInfo relies on it.
 */
package de.obvolor.radioapplication.ui.navigation

import android.app.Activity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.google.accompanist.navigation.material.BottomSheetNavigator
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.ModalBottomSheetLayout
import com.google.accompanist.navigation.material.bottomSheet
import de.obvolor.radioapplication.features.RadioViewModel
import de.obvolor.radioapplication.ui.screens.settings.SettingsViewModel
import java.net.URLEncoder

/**
 * Holds no fields; all navigation state is remembered inside SetupNavGraph's composition. The
 * opt-in is needed because BottomSheetNavigator, ModalBottomSheetLayout and bottomSheet are
 * experimental accompanist APIs.
 */
@ExperimentalMaterialNavigationApi
class RadioNavigationImpl: RadioNavigation {

    /**
     * The state parameter is read only for its event, and action is called directly for ToNext and
     * also passed on to navGraphEffect.
     */
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    override fun SetupNavGraph(
        state: RadioViewModel.State,
        action: (RadioViewModel.Actions) -> Unit,
    ) {
        // Remembered, so the same controller survives recompositions; the navigate lambda, the
        // effect and the NavHost all drive this one instance.
        val navController = rememberNavController()
        // Used as the Activity to finish when back is pressed on the last entry, and passed to
        // navGraphEffect.
        val context = LocalContext.current

        // The effect restarts only when state.event changes by equality, so the same event value
        // arriving twice in a row runs once; a new event cancels a still-running previous run.
        LaunchedEffect(key1 = state.event) {
            navGraphEffect(
                state = state,
                action = action,
                navController = navController,
                context = context
            )
        }

        val navigate: (destination: Destination) -> Unit = { destination ->
            when (destination) {
                is Destination.ToPlayer -> navController.navigate(RadioViewModel.Screen.Player.route)
                is Destination.ToFavorites -> navController.navigate(RadioViewModel.Screen.Favorites.route)
                is Destination.ToNext -> action(RadioViewModel.Actions.NextScreen)
                is Destination.ToLogout -> navController.navigate(RadioViewModel.Screen.Logout.route)
                is Destination.ToLogin -> navController.navigate(RadioViewModel.Screen.Login.route)
                is Destination.ToRegister -> navController.navigate(RadioViewModel.Screen.Register.route)
                is Destination.ToFirstPermissions -> navController.navigate(RadioViewModel.Screen.FirstPermissions.route)
                is Destination.ToPermissions -> navController.navigate(RadioViewModel.Screen.Permissions.route)
                is Destination.ToPodcast -> navController.navigate(RadioViewModel.Screen.Podcast.route + "/${destination.podcastId}")
                is Destination.ToWebView -> navController.navigate(RadioViewModel.Screen.WebView.route + "/${URLEncoder.encode(destination.url,"utf-8")}/${URLEncoder.encode(destination.title,"utf-8")}")
                is Destination.ToTopicsInfo -> navController.navigate(RadioViewModel.Screen.TopicsInfo.route)
                is Destination.ToHistory -> navController.navigate(RadioViewModel.Screen.History.route)
                is Destination.ToLoginWall -> navController.navigate(RadioViewModel.Screen.LoginWall.route)
                is Destination.ToBack -> {
                    if (navController.previousBackStackEntry == null) { // Nothing to go back to, so close the activity
                        (context as Activity).finish()
                    } else {
                        // Results are written into the previous entry's SavedStateHandle so the
                        // screen being returned to can read them by key; a null map writes
                        // nothing, and values must be of types SavedStateHandle accepts or the set
                        // call throws.
                        navController.previousBackStackEntry?.savedStateHandle?.let { state ->
                            destination.data?.forEach { map ->
                                state[map.key] = map.value
                            }
                        }
                        // Popping comes after the writes so they land on the entry that becomes
                        // current.
                        navController.popBackStack()
                    }
                }
                is Destination.ToSettingsHome -> navController.navigate(RadioViewModel.Screen.Settings.route + "/" + SettingsViewModel.Screen.SettingsHome.route)
                is Destination.ToSettingsMessage -> navController.navigate(RadioViewModel.Screen.Settings.route + "/" + SettingsViewModel.Screen.SettingsMessages.route)
            }
        }

        /*
        With target value being the current sheet state (based on animation progress),
        we can calculate, if the user is currently dragging the sheet upwards.

        This is used in the sheet corner animations.
         */
        val modalSheetState = rememberModalBottomSheetState(
            ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true
        )

        // Keyed on the sheet state, so a new BottomSheetNavigator is created only if that state
        // object is replaced.
        val bottomSheetNavigator = remember(modalSheetState) {
            BottomSheetNavigator(modalSheetState)
        }
        // Runs on every recomposition; the provider keys navigators by name, so re-adding the same
        // navigator replaces the earlier registration instead of stacking.
        navController.navigatorProvider.addNavigator(bottomSheetNavigator)

        // With skipHalfExpanded the target is Hidden or Expanded: Hidden gives 16.dp rounded top
        // corners, Expanded gives 0.dp square corners. derivedStateOf makes readers recompose only
        // when this result flips, not on every drag frame.
        val animateCorners = remember {
            derivedStateOf {
                when (modalSheetState.targetValue == ModalBottomSheetValue.Expanded) {
                    false -> 16.dp
                    true -> 0.dp
                }
            }
        }

        /*
        Animate bottom sheet corners based on sheet state.

        We do not want the corner animation to start immediately when the user slides upwards.
        Therefore, we add a delay to the sheets animation when it is currently being expanded.

        This results in the corner animation only kicking in after the sheet has (more or less)
        snapped into its current target position.
         */
        val animatedCorners by
        animateDpAsState(
            targetValue = animateCorners.value,
            animationSpec = tween(
                durationMillis = 200,
                delayMillis = if (modalSheetState.targetValue == ModalBottomSheetValue.Expanded) 150 else 0
            ),
            label = "Animate Sheet Corners"

        )

        // ModalBottomSheetLayout is only for the Bottom Sheets (other view are normal navigated)
        val rounded = RoundedCornerShape(animatedCorners, animatedCorners, 0.dp, 0.dp)
        // Wraps the whole NavHost so any bottomSheet destination is drawn over whichever screen is
        // current; the animated shape and the container color apply to every sheet.
        ModalBottomSheetLayout(
            bottomSheetNavigator = bottomSheetNavigator,
            sheetShape = rounded,
            sheetBackgroundColor = MaterialTheme.colorScheme.secondaryContainer
        ) {
            // Splash is the first entry on the back stack. Every route string built by navigate
            // must match a pattern registered below, otherwise the controller throws
            // IllegalArgumentException.
            NavHost(
                navController = navController,
                startDestination = RadioViewModel.Screen.Splash.route
            ) {
                // Each helper adds one destination to the same builder and hands its screen the
                // shared navigate lambda.
                navSplash(this, navigate)
                navOnboarding(this, navigate)
                navHome(this, navigate)
                navPlayer(this, navigate)
                navPodcast(this, navigate)
                navFirstLogin(this, navigate)
                navLoginWall(this, navigate)
                navTopicsInfo(this, navigate)
                navAdvertisement(this, navigate)
                navFavorites(this, navigate)
                navArticle(this, navigate)
                navHistory(this, navigate)
                navSettings(this, navigate)
                navFirstPermissions(this, navigate)
                navPermissions(this, navigate)
            }
        }
    }

    /**
     * No transitions are given, so the NavHost defaults apply to this route.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navSplash(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Splash.route,
            content = splashScreen(navigate)
        )
    }

    /**
     * Entry fades in, slides up from one twelfth of the height and shrinks from 1.1 scale, all
     * over 400 ms; on a 1200 px tall screen it starts 100 px low. The exit only fades to 0.9
     * alpha, so this screen stays almost fully visible under the incoming one.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navAdvertisement(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Advertisement.route,
            enterTransition = {fadeIn(tween(400)) + slideInVertically(tween(400), initialOffsetY = {height -> height/12} ) + scaleIn(tween(400), initialScale = 1.1f) },
            exitTransition = { fadeOut(tween(400), targetAlpha = 0.9f) },
            popEnterTransition = { fadeIn(tween(400)) },
            content = advertisementScreen(navigate)
        )
    }

    /**
     * Enters like the advertisement screen, but ExitTransition.None makes it vanish at once when
     * another screen is pushed; popExit falls back to the defaults.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navFirstLogin(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.FirstLogin.route,
            enterTransition = {fadeIn(tween(400)) + slideInVertically(tween(400), initialOffsetY = {height -> height/12}) + scaleIn(tween(400), initialScale = 1.1f) },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { fadeIn(tween(400)) },
            content = firstLoginScreen(navigate)
        )
    }

    /**
     * A bottomSheet destination is shown by the BottomSheetNavigator inside the modal layout, not
     * by NavHost's animated content, so no transitions are set; the sheet state animates it and
     * drives the corner rounding.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navTopicsInfo(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.bottomSheet(
            route = RadioViewModel.Screen.TopicsInfo.route,
            content = topicsInfoScreen(navigate)
        )
    }

    /**
     * The id is a required string path segment; entry slides up from one ninth of the height (100
     * px on a 900 px screen) while fading in, and pop simply fades out.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navPodcast(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Podcast.route + "/{$ARG_ID}",
            arguments = listOf( navArgument(ARG_ID) { type = NavType.StringType } ),
            enterTransition = {slideInVertically(tween(400), initialOffsetY = {height -> height/9}) + fadeIn(tween(400))  },
            exitTransition = { fadeOut(tween(400), targetAlpha = 0.9f) },
            popEnterTransition = { fadeIn(tween(400)) },
            popExitTransition = { fadeOut(tween(400)) },
            content = podcastScreen(navigate)
        )
    }

    /**
     * Slides in from fully below (offset equals height) and pops back down; the screen underneath
     * dims to 0.7 alpha and fades back from 0.7 when the player is popped.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navPlayer(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Player.route,
            enterTransition = {slideInVertically(tween(400), initialOffsetY = {height -> height}) },
            exitTransition = { fadeOut(tween(400), targetAlpha = 0.7f) },
            popEnterTransition = { fadeIn(tween(400), initialAlpha = 0.7f) },
            popExitTransition = { slideOutVertically(tween(400), targetOffsetY = {height -> height}) },
            content = playerScreen(navigate)
        )
    }

    /**
     * Only this screen moves: it slides in from and out to the bottom, while the screen beneath
     * has no exit or popEnter animation and stays still.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navPermissions(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Permissions.route,
            enterTransition = {slideInVertically(tween(400), initialOffsetY = {height -> height}) },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { slideOutVertically(tween(400), targetOffsetY = {height -> height}) },
            content = permissionsScreen(navigate)
        )
    }

    /**
     * A slow 1200 ms fade-in with no exit animation; popEnter and popExit use the defaults.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navFirstPermissions(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.FirstPermissions.route,
            enterTransition = { fadeIn(tween(1200)) },
            exitTransition = { ExitTransition.None },
            content = firstPermissionsScreen(navigate)
        )
    }

    /**
     * Same timing as the first-permissions screen: a 1200 ms fade-in and an immediate exit.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navOnboarding(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Onboarding.route,
            enterTransition = { fadeIn(tween(1200)) },
            exitTransition = { ExitTransition.None },
            content = onboardingScreen(navigate)
        )
    }

    /**
     * The path argument carries a SettingsViewModel sub-route, e.g. ToSettingsHome builds
     * Settings.route + "/" + SettingsHome.route, so one destination serves every settings page and
     * its screen picks the page from ARG_SETTINGS_ROUTE.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navSettings(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Settings.route + "/{$ARG_SETTINGS_ROUTE}",
            arguments = listOf( navArgument(ARG_SETTINGS_ROUTE) { type = NavType.StringType }),
            enterTransition = { slideInVertically(tween(400), initialOffsetY = {height -> height} ) },
            exitTransition = { fadeOut(tween(400), targetAlpha = 0.9f) },
            popEnterTransition = { fadeIn(tween(400)) },
            popExitTransition = { slideOutVertically(tween(400), targetOffsetY = {height -> height}) },
            content = settingsScreen(navigate)
        )
    }

    /**
     * Two required string segments, url then title, in the same order the ToWebView branch appends
     * its encoded values.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navArticle(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.WebView.route + "/{$ARG_URL}" + "/{$ARG_TITLE}",
            arguments = listOf(
                navArgument(ARG_URL) { type = NavType.StringType },
                navArgument(ARG_TITLE) { type = NavType.StringType }
            ),
            enterTransition = { slideInVertically(tween(400), initialOffsetY = {height -> height/9}) + fadeIn(tween(400))  },
            exitTransition = { fadeOut(tween(400), targetAlpha = 0.9f) },
            popEnterTransition = { fadeIn(tween(400)) },
            popExitTransition = { fadeOut(tween(400)) },
            content = articleScreen(navigate)
        )
    }

    /**
     * Fades in over 1200 ms when first reached; when popped it leaves with no animation.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navHome(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Home.route,
            enterTransition = { fadeIn(tween(1200)) },
            exitTransition = { fadeOut(tween(400), targetAlpha = 0.9f) },
            popEnterTransition = { fadeIn(tween(400)) },
            popExitTransition = { ExitTransition.None },
            content = homeScreen(navigate)
        )
    }

    /**
     * Like splash, this route relies on the NavHost default transitions.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navLoginWall(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.LoginWall.route,
            content = loginWallScreen(navigate)
        )
    }

    /**
     * Same slide-up and slide-down pattern as permissions, leaving the screen beneath still.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navFavorites(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.Favorites.route,
            enterTransition = {slideInVertically(tween(400), initialOffsetY = {height -> height}) },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { slideOutVertically(tween(400), targetOffsetY = {height -> height}) },
            content = favoritesScreen(navigate)
        )
    }

    /**
     * Uses the same transitions as favorites.
     */
    @OptIn(ExperimentalAnimationApi::class)
    private fun navHistory(navGraphBuilder: NavGraphBuilder, navigate: (destination: Destination) -> Unit) {
        navGraphBuilder.composable(
            route = RadioViewModel.Screen.History.route,
            enterTransition = {slideInVertically(tween(400), initialOffsetY = {height -> height}) },
            exitTransition = { ExitTransition.None },
            popEnterTransition = { EnterTransition.None },
            popExitTransition = { slideOutVertically(tween(400), targetOffsetY = {height -> height}) },
            content = historyScreen(navigate)
        )
    }

    /**
     * Sealed, so the when in navigate must cover every subclass; adding a destination without a
     * matching branch fails to compile.
     */
    sealed class Destination {
        data object ToFavorites : Destination()
        data object ToHistory : Destination()
        data object ToPlayer : Destination()
        data object ToLogout : Destination()
        data object ToNext : Destination()
        data object ToTopicsInfo : Destination()
        data object ToLogin : Destination()
        data object ToRegister : Destination()
        data object ToFirstPermissions : Destination()
        data object ToPermissions : Destination()
        data object ToSettingsHome : Destination()
        data object ToSettingsMessage : Destination()
        /**
         * Keys become SavedStateHandle keys on the entry revealed by the pop; the default null
         * means a plain back.
         */
        data class ToBack(val data: Map<String, Any>? = null) : Destination()
        data class ToPodcast(val podcastId: String) : Destination()
        /**
         * Holds raw strings; encoding happens only when navigate builds the route.
         */
        data class ToWebView(val url: String, val title: String) : Destination()
        data class ToLoginWall(val uid: String?) : Destination()
    }

    /**
     * Each name is used both as the {placeholder} in a route pattern and as the navArgument name;
     * the two must be equal for the path segment to bind to the argument.
     */
    companion object {
        const val ARG_SETTINGS_ROUTE = "ARG_SETTINGS_ROUTE"
        const val ARG_URL = "ARG_URL"
        const val ARG_TITLE = "ARG_TITLE"
        const val ARG_ID = "ARG_ID"
    }

}
