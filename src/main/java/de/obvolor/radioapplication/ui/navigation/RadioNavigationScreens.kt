/*
 * Each factory captures the navigate callback and returns a lambda the NavHost composes for one
 * route. Most factories build their route object and call it with the animated scope and the back
 * stack entry. The advertisement and article factories instead open a named Koin scope linked to
 * the hosting RadioActivity's scope and tie it to the composition. They then draw their screen
 * from a scoped ViewModel's state and action. The topics info content takes a ColumnScope
 * receiver, so it is not a RouteContent.
 */
package de.obvolor.radioapplication.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import de.obvolor.radioapplication.features.RadioActivity
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl.Destination
import de.obvolor.radioapplication.ui.screens.advertisement.AdvertisementScreen
import de.obvolor.radioapplication.ui.screens.advertisement.AdvertisementViewModel
import de.obvolor.radioapplication.ui.screens.article.ArticleScreen
import de.obvolor.radioapplication.ui.screens.article.ArticleViewModel
import de.obvolor.radioapplication.utils.disposeScope
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.getKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

// The route contents of RadioNavigationImpl's graph: each factory hands its route's closure to the NavHost.

typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit

/**
 * The route object is built anew each time this content composes and is called at once, with this
 * AnimatedContentScope as receiver and the entry as argument. The other one-line factories below
 * follow the same shape.
 */
fun splashScreen(navigate: (Destination) -> Unit): RouteContent = { SplashRoute(navigate)(this, it) }
fun onboardingScreen(navigate: (Destination) -> Unit): RouteContent = { OnboardingRoute(navigate)(this, it) }
fun homeScreen(navigate: (Destination) -> Unit): RouteContent = { HomeRoute(navigate)(this, it) }
fun playerScreen(navigate: (Destination) -> Unit): RouteContent = { PlayerRoute(navigate)(this, it) }
fun podcastScreen(navigate: (Destination) -> Unit): RouteContent = { PodcastRoute(navigate)(this, it) }
fun firstLoginScreen(navigate: (Destination) -> Unit): RouteContent = { FirstLoginRoute(navigate)(this, it) }
fun loginWallScreen(navigate: (Destination) -> Unit): RouteContent = { LoginWallRoute(navigate)(this, it) }
fun favoritesScreen(navigate: (Destination) -> Unit): RouteContent = { FavoritesRoute(navigate)(this, it) }
fun historyScreen(navigate: (Destination) -> Unit): RouteContent = { HistoryRoute(navigate)(this, it) }
fun settingsScreen(navigate: (Destination) -> Unit): RouteContent = { SettingsRoute(navigate)(this, it) }
fun firstPermissionsScreen(navigate: (Destination) -> Unit): RouteContent = { FirstPermissionsRoute(navigate)(this, it) }
fun permissionsScreen(navigate: (Destination) -> Unit): RouteContent = { PermissionsRoute(navigate)(this, it) }

/**
 * Takes a ColumnScope receiver instead of AnimatedContentScope, so the result is sheet content
 * rather than a RouteContent.
 */
fun topicsInfoScreen(navigate: (Destination) -> Unit): @Composable ColumnScope.(NavBackStackEntry) -> Unit =
    { TopicsInfoBottomSheet(navigate)(this, it) }

/**
 * getOrCreateScope with the fixed id returns the open scope if there is one, else a new one. The
 * cast requires the route to be hosted by a RadioActivity; any other context throws
 * ClassCastException. Linking lets the scope resolve definitions from the activity's scope. With
 * Unit as key, the disposeScope effect runs once when the content enters composition, and its
 * disposal runs when the content leaves.
 */
fun advertisementScreen(navigate: (Destination) -> Unit): RouteContent = {
    val scope = getKoin().getOrCreateScope("advertisement", named("advertisementScope"))
    scope.linkTo((LocalContext.current as RadioActivity).scope)
    DisposableEffect(Unit, disposeScope(scope))
    with(koinViewModel<AdvertisementViewModel>(scope = scope)) {
        // with makes state and action resolve to the ViewModel's members, and the state is
        // collected only while the lifecycle is at least STARTED.
        AdvertisementScreen(navigate, state.collectAsStateWithLifecycle().value, action)
    }
}

/**
 * Uses the same scope handling as the advertisement route, under the id article. The entry must
 * carry arguments, or the !! throws; a missing url or title key becomes an empty string. The
 * strings are passed in the order of ArticleViewModel's constructor, encoded url first, and are
 * decoded there.
 */
fun articleScreen(navigate: (Destination) -> Unit): RouteContent = { entry ->
    val scope = getKoin().getOrCreateScope("article", named("articleScope"))
    scope.linkTo((LocalContext.current as RadioActivity).scope)
    DisposableEffect(Unit, disposeScope(scope))
    val arguments = entry.arguments!!
    with(koinViewModel<ArticleViewModel>(scope = scope, parameters = {
        parametersOf(arguments.getString(RadioNavigationImpl.ARG_URL, ""), arguments.getString(RadioNavigationImpl.ARG_TITLE, ""))
    })) {
        ArticleScreen(navigate, state.collectAsStateWithLifecycle().value, action)
    }
}
