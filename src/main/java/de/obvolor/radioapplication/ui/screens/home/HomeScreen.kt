/*
 * Renders the home page: a top bar, a bottom area with the mini player and tab bar, and a lazy
 * list of page elements drawn by a recursive renderer. Events in the state become destinations or
 * an external link and are acknowledged with OnEventFired, and resumes are reported. Every element
 * tap sends OnElementPressed with the element itself. Event elements have their dates parsed from
 * the first 19 characters and reformatted, with the raw start text as fallback.
 */
package de.obvolor.radioapplication.ui.screens.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage
import de.obvolor.domain.BuildConfig
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.TabElement
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.Event
import de.obvolor.radioapplication.ui.components.MediaInfoIcon
import de.obvolor.radioapplication.ui.components.TextTitleMedia
import de.obvolor.radioapplication.ui.components.atoms.ButtonText
import de.obvolor.radioapplication.ui.components.atoms.MarqueeText
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl.Destination
import de.obvolor.radioapplication.ui.screens.home.HomeViewModel.Action
import de.obvolor.radioapplication.ui.screens.home.HomeViewModel.HomeUIState
import de.obvolor.radioapplication.ui.screens.miniplayer.MiniPlayerScreen
import de.obvolor.radioapplication.ui.screens.miniplayer.MiniPlayerViewModel
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.koin.androidx.compose.koinViewModel

/** Home: the list page's elements, the topics info and favorites in the top bar, the mini player and the tabs at the bottom. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    state: HomeUIState,
    navigate: (Destination) -> Unit,
    action: (Action) -> Unit,
) {
    // Read during composition, because the suspending LaunchedEffect block below cannot read
    // composition locals itself.
    val uriHandler = LocalUriHandler.current

    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        action(Action.OnResume)
    }

    // Acknowledging resets the event to None and reruns this effect, whose None branch returns
    // early. If openUri throws for an external link, runCatching drops the error and the event is
    // still acknowledged.
    LaunchedEffect(key1 = state.event) {
        when (val event = state.event) {
            HomeViewModel.Event.None -> return@LaunchedEffect
            HomeViewModel.Event.NavigateToFavorites -> navigate(Destination.ToFavorites)
            HomeViewModel.Event.NavigateToHistory -> navigate(Destination.ToHistory)
            HomeViewModel.Event.NavigateToSettings -> navigate(Destination.ToSettingsHome)
            HomeViewModel.Event.NavigateToTopicsInfo -> navigate(Destination.ToTopicsInfo)
            is HomeViewModel.Event.NavigateToPodcast -> navigate(Destination.ToPodcast(event.id))
            is HomeViewModel.Event.NavigateToWebView -> navigate(Destination.ToWebView(event.url, event.title))
            is HomeViewModel.Event.NavigateToLoginWall -> navigate(Destination.ToLoginWall(event.uid))
            is HomeViewModel.Event.OpenExternalLink -> runCatching { uriHandler.openUri(event.url) }
        }
        action(Action.OnEventFired)
    }

    // Resolved without a Koin scope and tied to the current ViewModelStoreOwner, so the mini
    // player has its own ViewModel apart from the home one.
    val miniPlayer = koinViewModel<MiniPlayerViewModel>()

    Scaffold(
        containerColor = MaterialTheme.colorScheme.secondaryContainer,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    MarqueeText(
                        modifier = Modifier,
                        text = state.title,
                        style = MaterialTheme.typography.titleMedium,
                        color = MaterialTheme.colorScheme.onPrimaryContainer
                    )
                },
                navigationIcon = {
                    if (BuildConfig.NEWSCENTER_ENABLED) {
                        // The topics info bell exists only in builds with NEWSCENTER_ENABLED;
                        // otherwise the navigation icon slot stays empty.
                        IconButton(onClick = { action(Action.OnTopicsInfoPressed) }) {
                            Icon(Icons.Outlined.Notifications, contentDescription = null)
                        }
                    }
                },
                actions = {
                    state.topBar?.let { tab ->
                        IconButton(onClick = { action(Action.OnTabPressed(tab)) }) { TabIcon(tab) }
                    }
                    IconButton(onClick = { action(Action.OnFavoritesPressed) }) {
                        // Only this icon has a content description. The optional top-bar tab to
                        // its left sends the same OnTabPressed as the bottom tabs.
                        Icon(Icons.Outlined.FavoriteBorder, contentDescription = stringResource(R.string.favorites_title))
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = MaterialTheme.colorScheme.primaryContainer,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
                    actionIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer
                )
            )
        },
        bottomBar = {
            Column {
                // Fixed at 80 dp above the tab bar. Its state and action come from its own
                // ViewModel, and it navigates through the same callback.
                MiniPlayerScreen(
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    state = miniPlayer.state.collectAsStateWithLifecycle().value,
                    action = miniPlayer.action,
                    navigate = navigate
                )
                NavigationBar {
                    // Every tab whose type is LIST is marked selected. A tap is sent to the
                    // ViewModel as OnTabPressed rather than navigating here.
                    state.tabs.forEach { tab ->
                        NavigationBarItem(
                            selected = tab.type == TabElement.Companion.PageType.LIST,
                            onClick = { action(Action.OnTabPressed(tab)) },
                            icon = { TabIcon(tab) },
                            label = { Text(text = tab.title, maxLines = 1) }
                        )
                    }
                }
            }
        },
        modifier = Modifier.fillMaxSize()
    ) { padding ->
        LazyColumn(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Items have no key, so Compose matches them by position.
            items(state.items) { element ->
                HomeElement(element = element, state = state, action = action)
            }
        }
    }
}

@Composable
private fun TabIcon(tab: TabElement) {
    // The icon is loaded from its url at 24 dp, and the tab title is its content description.
    AsyncImage(model = tab.iconUrl, contentDescription = tab.title, modifier = Modifier.size(24.dp))
}

@Composable
private fun HomeElement(element: PageElement, state: HomeUIState, action: (Action) -> Unit, modifier: Modifier = Modifier) {
    // One click lambda is shared by every branch below, so each kind of element reports
    // OnElementPressed with the element itself.
    val onClick = { action(Action.OnElementPressed(element)) }
    when (element) {
        is PageElement.Element.Audio -> MediaRow(modifier, element.imageUrl, element.content, element.comment, onClick) {
            MediaInfoIcon(
                isPlaying = state.isPlaying,
                isSelected = element.uid == state.mediaInPlayerId,
                isProtected = state.isLoginEnabled && !state.isUserLogged && element.isRequiredLogin
            )
        }
        is PageElement.Element.Podcast -> MediaRow(modifier, element.imageUrl, element.headline, element.intro, onClick) {}
        is PageElement.Element.Link.Article -> MediaRow(modifier, element.imageUrl, element.headline, element.intro, onClick) {}
        is PageElement.Element.Link.Event -> {
            // When both dates parse, a start at 18:30 and an end at 20:00 give 18:30 – 20:00, and
            // the date line shows the start as dd.MM.yyyy. If either fails, the time line shows
            // the raw start text, and an unparsable start shows raw on the date line too. A null
            // image becomes an empty string.
            val start = dateTime(element.startDate)
            val end = dateTime(element.endDate)
            // The place line joins venue, street with house number, and zip with city by commas,
            // dropping null parts. A group whose members are all null is dropped whole, so venue V
            // with only zip Z gives V, Z.
            Event(
                modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp),
                onClick = onClick,
                image = element.imageUrl ?: "",
                category = element.category,
                time = if (start != null && end != null) "${start.format(TIME)} – ${end.format(TIME)}" else element.startDate,
                title = element.headline,
                date = start?.format(DATE) ?: element.startDate,
                place = listOfNotNull(
                    element.eventPlace,
                    listOfNotNull(element.eventStreet, element.eventHouseNumber).joinToString(" ").ifEmpty { null },
                    listOfNotNull(element.eventZipCode, element.city).joinToString(" ").ifEmpty { null }
                ).joinToString(", ")
            )
        }
        is PageElement.Slider -> Column(modifier = modifier.padding(vertical = 12.dp)) {
            element.headline?.let { TextTitleMedia(modifier = Modifier.padding(horizontal = 16.dp), text = it) }
            element.intro?.let { Text(text = it, style = MaterialTheme.typography.bodySmall, modifier = Modifier.padding(horizontal = 16.dp)) }
            // Nested elements render through this same function at 280 dp wide. maxElements caps
            // the count; when it is null every element shows, and a cap above the list size shows
            // the whole list.
            LazyRow {
                items(element.elements.take(element.maxElements ?: element.elements.size)) { item ->
                    HomeElement(element = item, state = state, action = action, modifier = Modifier.width(280.dp))
                }
            }
        }
        is PageElement.ButtonLinkUrl -> ButtonText(modifier = modifier.padding(16.dp), onClick = onClick, text = element.title)
        is PageElement.ButtonLinkMedia -> ButtonText(modifier = modifier.padding(16.dp), onClick = onClick, text = element.title)
        else -> Unit // the podcast page's parts aren't on the list page
    }
}

@Composable
private fun MediaRow(
    modifier: Modifier,
    image: String?,
    title: String,
    text: String,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
) {
    // The caller's modifier comes first, so a slider's 280 dp width bounds the row before
    // fillMaxWidth fills it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        AsyncImage(
            model = image,
            contentDescription = title,
            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(6.dp)),
            fallback = painterResource(id = R.drawable.fallback_2x1),
            contentScale = ContentScale.Crop
        )
        Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            TextTitleMedia(text = title)
            // Body text may take two lines here, while favorites and history rows allow one.
            Text(text = text, style = MaterialTheme.typography.bodySmall, maxLines = 2)
        }
        icon()
    }
}

/**
 * Patterns for the day.month.year date line and the 24-hour time range.
 */
private val DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy")
private val TIME = DateTimeFormatter.ofPattern("HH:mm")

/**
 * LocalDateTime.parse expects ISO local date-time text. Keeping 19 characters drops a trailing
 * fraction or zone offset, so a value ending in +02:00 parses as local time with the offset
 * ignored. Text that still fails to parse yields null instead of an exception.
 */
private fun dateTime(value: String): LocalDateTime? = runCatching { LocalDateTime.parse(value.take(19)) }.getOrNull()
