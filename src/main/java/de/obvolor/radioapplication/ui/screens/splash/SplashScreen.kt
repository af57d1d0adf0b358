/*
 * Renders the splash screen and plays its animations from the SplashUIState passed in, reporting
 * back through the navigate and action callbacks. Each phase (first load, finishing, fetch error,
 * Play Services error, missing Play Services) is a LaunchedEffect keyed on a derived flag or an
 * error field. All phases animate one shared set of remembered Animatable values, which the Box
 * layout reads in graphicsLayer blocks. The finishing phase ends by sending
 * Actions.OnAnimationEnd, and a NavigateNext event calls navigate(ToNext) and then sends
 * Actions.OnEventFired. Taps on the retry button call uiState.onRetry.
 */
package de.obvolor.radioapplication.ui.screens.splash

import android.annotation.SuppressLint
import android.app.Activity
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.repeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.android.gms.common.GoogleApiAvailability
import de.obvolor.data.utils.Extensions
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.BufferButton
import de.obvolor.radioapplication.ui.components.ButtonRetry
import de.obvolor.radioapplication.ui.components.ImageLogo
import de.obvolor.radioapplication.ui.components.SnackBarError
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl.Destination
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl.Destination.ToNext
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel.Actions
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel.Event
import de.obvolor.radioapplication.ui.screens.splash.SplashViewModel.SplashUIState
import de.obvolor.radioapplication.ui.theme.LocalSettings
import de.obvolor.radioapplication.utils.SetSystemColors
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay

@SuppressLint("RememberReturnType")
@Composable
fun SplashScreen(
    navigate: (destination: Destination) -> Unit,
    uiState: SplashUIState,
    action: (action: Actions) -> Unit
) {
    val splashScreenBg = colorResource(id = R.color.splash_bg)
    SetSystemColors(splashScreenBg)

    val context = LocalContext.current
    val settings = LocalSettings.current
    // Screens taller than 1000 dp get 120 dp, others 90 dp. The same value is the buttons' bottom
    // padding and their starting Y offset, so they slide up from one padding-height below where
    // they rest.
    val bottomPadding = if (settings.height > 1000.dp) 120.dp else 90.dp

    // The cast throws ClassCastException if the composition's context is not an Activity; the Play
    // Services error dialog needs the Activity.
    val activity = LocalContext.current as Activity

    val logoAlpha = remember { Animatable(0f) }
    val bufferButtonAlpha = remember { Animatable(0f) }
    val retryButtonAlpha = remember { Animatable(0f) }
    // Y offsets are plain floats in dp units, converted to pixels in graphicsLayer. remember keeps
    // the value from the first composition, so the effects snap these back to bottomPadding before
    // each slide-in.
    val bufferButtonYPos = remember { Animatable(bottomPadding.value) }
    val retryButtonYPos = remember { Animatable(bottomPadding.value) }
    // Starts at 1.2 and is snapped back to 1.2 before the intro replays.
    val logoScale = remember { Animatable(1.2f) }
    val snackBarHostState = remember { SnackbarHostState() }
    val bgColor = remember { Animatable(splashScreenBg) }

    val event = uiState.event
    // Keyed on the event, so it runs once per change of uiState.event; OnEventFired is sent only
    // after navigate has been called.
    LaunchedEffect(event) {
        when (uiState.event) {
            Event.None -> {}
            Event.NavigateNext -> {
                navigate(ToNext)
                action(Actions.OnEventFired)
            }
        }
    }

    // Background color animation is switched off
    val animateColor = false
    LaunchedEffect(animateColor) {
        if (animateColor) {
            bgColor.animateTo(
                targetValue = Color(0xFFF0A145),
                animationSpec = tween(
                    durationMillis = 1200,
                    delayMillis = 200,
                    easing = LinearOutSlowInEasing
                )
            )
        }
    }

    // True only while loading with no error of any kind. When the flag changes, LaunchedEffect
    // cancels the running intro, so an error or the end of loading stops the sequence part-way and
    // the buffer button may never appear.
    val startUpLoading =
        uiState.isLoading
                && uiState.errorFetchData == null
                && uiState.errorPlayServices == null
                && !uiState.errorNoPlayServices
    LaunchedEffect(startUpLoading) {
        if (!startUpLoading) return@LaunchedEffect

        // A visible retry button means the intro is being replayed after an error. The retry
        // button and then the logo fade out one after the other, then an 800 ms pause follows,
        // about 1600 ms in all before the intro starts again.
        if (retryButtonAlpha.value > 0f) {
            retryButtonAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            )
            logoAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = FastOutLinearInEasing
                )
            )
            logoScale.snapTo(1.2f)
            delay(800)
        }

        // The fade and the scale run at the same time and awaitAll waits for both. The fade ends
        // at 750 + 1000 = 1750 ms and the scale at 2 × 600 = 1200 ms, so the group takes about
        // 1750 ms.
        awaitAll(
            async {
                logoAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 1000,
                        delayMillis = 750,
                        easing = LinearOutSlowInEasing
                    )
                )
            },
            async {
                logoScale.animateTo(
                    targetValue = 1.2f,
                    animationSpec = repeatable(
                        iterations = 2,
                        animation = tween(
                            durationMillis = 600,
                            delayMillis = 0,
                            easing = LinearOutSlowInEasing
                        ),
                        repeatMode = RepeatMode.Reverse
                    )
                )
            }
        )

        // After this wait the buffer button appears about 1750 + 3300 = 5050 ms into a first run,
        // and only if loading is still going on.
        delay(3300)

        // The fade (400 ms) and the slide (500 ms) run together from one padding-height below the
        // resting position.
        bufferButtonYPos.snapTo(bottomPadding.value)
        awaitAll(
            async {
                bufferButtonAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 400,
                        delayMillis = 0,
                        easing = LinearOutSlowInEasing
                    )
                )
            },
            async {
                bufferButtonYPos.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 0,
                        easing = FastOutLinearInEasing
                    )
                )
            }
        )
    }

    // Runs whenever isLoading becomes false, whether or not an error is set, and also at once if
    // loading is already false on the first composition.
    val startFinishing = !uiState.isLoading
    LaunchedEffect(startFinishing) {
        if (!startFinishing) return@LaunchedEffect

        // The buffer button fades only if it is visible, then the logo fades. Both run in
        // sequence, so OnAnimationEnd is sent after at most about 800 ms.
        if (bufferButtonAlpha.value > 0f) {
            bufferButtonAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = FastOutLinearInEasing
                )
            )
        }
        logoAlpha.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = 400,
                delayMillis = 0,
                easing = FastOutLinearInEasing
            )
        )

        action(Actions.OnAnimationEnd)
    }

    // Runs each time errorFetchData changes to a non-null value. The retry button is moved back
    // below its resting spot first so that it slides in.
    LaunchedEffect(uiState.errorFetchData) {
        if (uiState.errorFetchData == null) return@LaunchedEffect

        retryButtonYPos.snapTo(bottomPadding.value)

        if (bufferButtonAlpha.value > 0f) {
            bufferButtonAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            )
            delay(300)
        }

        // showSnackbar suspends until the Short snackbar times out or is dismissed, so the retry
        // button only animates in after that.
        snackBarHostState.showSnackbar(
            message = uiState.errorFetchData,
            duration = SnackbarDuration.Short
        )

        awaitAll(
            async {
                retryButtonAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 400,
                        delayMillis = 0,
                        easing = LinearOutSlowInEasing
                    )
                )
            },
            async {
                retryButtonYPos.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 0,
                        easing = FastOutLinearInEasing
                    )
                )
            }
        )
    }

    // errorPlayServices is passed to getErrorDialog as the error code, with request code 0. After
    // the buffer button has faded, either the resolution dialog or a warning snackbar is shown,
    // and then the retry button animates in.
    LaunchedEffect(uiState.errorPlayServices) {
        if (uiState.errorPlayServices == null) return@LaunchedEffect

        if (bufferButtonAlpha.value > 0f) {
            bufferButtonAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            )
            delay(300)
        }

        val dialog = GoogleApiAvailability.getInstance().getErrorDialog(
            activity,
            uiState.errorPlayServices,
            0
        )
        // dialog.show() does not suspend, so the retry button appears while the dialog is open. In
        // the null branch the Indefinite snackbar suspends until dismissed, and that holds back
        // the retry button.
        if (dialog != null) {
            dialog.show()
        } else {
            // The missing dialog is passed to Extensions.throwOrRecord, then the user sees the
            // same warning text as when Play Services are absent.
            Extensions.throwOrRecord(Exception("GoogleApiAvailability: Error Dialog is null"))
            val message = context.getString(R.string.no_google_play_services_warning)
            snackBarHostState.showSnackbar(
                message = message,
                duration = SnackbarDuration.Indefinite
            )
        }

        awaitAll(
            async {
                retryButtonAlpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 400,
                        delayMillis = 0,
                        easing = LinearOutSlowInEasing
                    )
                )
            },
            async {
                retryButtonYPos.animateTo(
                    targetValue = 0f,
                    animationSpec = tween(
                        durationMillis = 500,
                        delayMillis = 0,
                        easing = FastOutLinearInEasing
                    )
                )
            }
        )
    }

    // Unlike the two error effects above, this path never shows the retry button. It shows only an
    // indefinite warning snackbar.
    LaunchedEffect(uiState.errorNoPlayServices) {
        if (!uiState.errorNoPlayServices) return@LaunchedEffect

        if (bufferButtonAlpha.value > 0f) {
            bufferButtonAlpha.animateTo(
                targetValue = 0f,
                animationSpec = tween(
                    durationMillis = 400,
                    delayMillis = 0,
                    easing = LinearOutSlowInEasing
                )
            )
            delay(300)
        }

        val message = context.getString(R.string.no_google_play_services_warning)
        snackBarHostState.showSnackbar(
            message = message,
            duration = SnackbarDuration.Indefinite
        )
    }

    // drawBehind comes before systemBarsPadding, so the background fills the whole screen,
    // including behind the system bars, while the content is inset.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind { drawRect(splashScreenBg) }
            .systemBarsPadding()
    ) {

        ImageLogo(
            modifier = Modifier
                .fillMaxWidth()
                .graphicsLayer {
                    // Animated values are read inside the graphicsLayer lambda, so each frame
                    // updates only the layer and does not recompose the screen.
                    alpha = logoAlpha.value
                    scaleX = logoScale.value
                    scaleY = logoScale.value
                }
                .clickable(enabled = false) { }
                .align(Alignment.Center)
        )

        BufferButton(
            modifier = Modifier
                .padding(bottom = bottomPadding)
                .size(80.dp)
                .align(Alignment.BottomCenter)
                .graphicsLayer {
                    alpha = bufferButtonAlpha.value
                    // The dp-unit float becomes pixels here. For example, an offset of 90 at
                    // density 3 moves the button 270 px down.
                    translationY = bufferButtonYPos.value.dp.toPx()
                }
        )

        ButtonRetry(
            modifier = Modifier
                .padding(bottom = bottomPadding)
                .size(90.dp)
                .align(Alignment.BottomCenter)
                .graphicsLayer {
                    alpha = retryButtonAlpha.value
                    translationY = retryButtonYPos.value.dp.toPx()
                }
        ) {
            // The retry action is taken from the state object, not sent through the action
            // callback.
            uiState.onRetry()
        }

        // The snackbar uses the same bottom padding, so it sits at the height of the buttons.
        SnackBarError(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = bottomPadding)
                .align(Alignment.BottomCenter),
            snackbarHostState = snackBarHostState
        )
    }
}
