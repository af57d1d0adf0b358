/*
 * Draws the onboarding flow as a full-screen composable that shows one page of the view model's
 * state at a time. It slides pages in a direction chosen by comparing the old and new index, and
 * sends previous, next and end actions back through the action callback. Navigation happens only
 * when state.event becomes NavigateToNext, after which the screen reports OnEventFired. On wide
 * screens a cached draw modifier fills a right-hand triangle with a repeating tile, made by
 * drawing a tinted vector logo four times into a bitmap. Padding and logo visibility step with the
 * screen height taken from the local settings.
 */
package de.obvolor.radioapplication.ui.screens.onboarding

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ImageShader
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.LaunchedEffect
import androidx.core.content.ContextCompat
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.atoms.ButtonExpandable
import de.obvolor.radioapplication.ui.components.atoms.ButtonIcon
import de.obvolor.radioapplication.ui.navigation.RadioNavigationImpl
import de.obvolor.radioapplication.ui.theme.LocalSettings
import de.obvolor.radioapplication.utils.SetSystemColors
import kotlin.math.roundToInt

@Composable
fun OnboardingScreen(
    navigate: (RadioNavigationImpl.Destination) -> Unit,
    state: OnBoardingViewModel.State,
    action: (OnBoardingViewModel.Action) -> Unit
) {
    val backgroundColor = MaterialTheme.colorScheme.primaryContainer
    SetSystemColors(backgroundColor)

    val context = LocalContext.current
    val uiSettings = LocalSettings.current
    val tint = uiSettings.flavorColors.waterMark
    // The patterned background is drawn only when the settings width is above 700dp; narrower
    // screens get the plain container colour.
    val showAnimatedBackground = uiSettings.width > 700.dp
    // Height tiers pick the padding. For example, 850dp gives 16dp, 900dp or 950dp give 32dp, and
    // 1000dp or more give 60dp.
    val basePadding = when {
        uiSettings.height < 900.dp -> 16.dp
        uiSettings.height < 1000.dp -> 32.dp
        else -> 60.dp
    }

    // Event handling
    LaunchedEffect(state.event) {
        // The effect is keyed on state.event, so it runs once per change of event. OnEventFired
        // lets the view model move the event away from NavigateToNext, so a later NavigateToNext
        // changes the key and fires again.
        when (state.event) {
            OnBoardingViewModel.Event.None -> {}
            OnBoardingViewModel.Event.NavigateToNext -> {
                navigate(RadioNavigationImpl.Destination.ToNext)
                action(OnBoardingViewModel.Action.OnEventFired)
            }
        }
    }

    // Main Container
    Box(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxSize()
            .systemBarsPadding(),
        contentAlignment = Alignment.TopStart
    ) {
        // An empty page list renders nothing but the optional logo; state.pages[index] below would
        // throw on an empty list.
        if (state.pages.isNotEmpty()) {
            // Background with Decorative Pattern
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (showAnimatedBackground) {
                            // drawWithCache keeps the tile bitmap, brush and path until the draw
                            // size or a read state changes. It does not rebuild them on every
                            // frame.
                            Modifier.drawWithCache {
                                drawOnboardingBackground(context, tint, uiSettings.width, uiSettings.height)
                            }
                        } else {
                            Modifier
                        }
                    )
                    .padding(top = basePadding, bottom = basePadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Content Section (Pager)
                AnimatedContent(
                    targetState = state.index,
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    label = "pages",
                    transitionSpec = {
                        if (initialState == targetState) {
                            // Equal indices just crossfade. A higher target slides the new page in
                            // from the right by its full width while the old one leaves left; a
                            // lower target mirrors this.
                            fadeIn(tween(600)) togetherWith fadeOut(tween(600))
                        } else if (initialState < targetState) {
                            (
                                    slideInHorizontally(tween(600)) { it } +
                                            fadeIn(tween(1200))
                                    ) togetherWith (
                                    slideOutHorizontally(tween(600)) { -it } +
                                            fadeOut(tween(300))
                                    )
                        } else {
                            (
                                    slideInHorizontally(tween(600)) { -it } +
                                            fadeIn(tween(1200))
                                    ) togetherWith (
                                    slideOutHorizontally(tween(600)) { it } +
                                            fadeOut(tween(300))
                                    )
                        }
                    }
                ) { index ->
                    val page = state.pages[index]
                    // index is the animation's own state, so during a slide the outgoing and
                    // incoming pages each render their own entry of state.pages.
                    LazyColumn(
                        modifier = Modifier
                            .padding(horizontal = basePadding)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Center
                    ) {
                        // The header gets only the index, while the body and footer read the page
                        // itself.
                        item { OnboardingHeader(index = index) }
                        item { OnboardingBody(page = page) }
                        item { OnboardingFooter(page = page) }
                    }
                }

                // Footer Section
                val pageIndicator = remember(key1 = state.index) { derivedStateOf { "${state.index + 1}/${state.pages.size}" } }
                // These states are rebuilt whenever state.index changes. With 4 pages at index 3,
                // the indicator reads "4/4", the previous button shows and the next button is
                // expanded.
                val isPreviousVisible = remember(key1 = state.index) { derivedStateOf { state.index > 0 } }
                val isNextButtonExtended = remember(key1 = state.index) { derivedStateOf {  state.index == state.pages.size - 1 } }

                Row(
                    modifier = Modifier
                        .wrapContentHeight()
                        .fillMaxWidth()
                        .padding(horizontal = basePadding),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The new counter text fades in with no exit transition, so the old label
                    // vanishes at once instead of overlapping.
                    AnimatedContent(
                        targetState = pageIndicator.value,
                        transitionSpec = {
                            fadeIn(tween(400)) togetherWith ExitTransition.None
                        },
                        label = "counter"
                    ) {
                        TextLabelSmall(text = it)
                    }
                    // The weighted spacer pushes both buttons to the end of the row, and the
                    // counter stays at the start.
                    Spacer(modifier = Modifier.weight(1f))
                    ButtonIcon(
                        isVisible = isPreviousVisible.value,
                        icon = painterResource(id = R.drawable.ic_slim_arrow_left),
                        text = stringResource(R.string.onboarding_previous),
                        isCircle = true,
                        onClick = { action(OnBoardingViewModel.Action.OnPreviousPressed) }
                    )
                    // The click reads isNextButtonExtended when pressed. On the last page it sends
                    // OnEndPressed, and on any other page OnNextPressed.
                    ButtonExpandable(
                        modifier = Modifier.padding(start = if (uiSettings.height < 900.dp) 16.dp else 32.dp),
                        icon = painterResource(id = R.drawable.ic_slim_arrow_right),
                        text = "Get Started",
                        word = stringResource(R.string.onboarding_next),
                        isExpanded = isNextButtonExtended.value,
                        backgroundColor = colorResource(id = R.color.btn_bg),
                        onClick = { action(if (isNextButtonExtended.value) OnBoardingViewModel.Action.OnEndPressed else OnBoardingViewModel.Action.OnNextPressed) }
                    )
                }
            }
        }

        // App Logo
        if (uiSettings.height > 1000.dp) {
            // The logo appears only above 1000dp height, the same tier that uses 60dp padding, so
            // it sits inside that padding.
            Image(
                painter = painterResource(R.drawable.ic_radio_logo),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = basePadding, top = basePadding)
                    .height(60.dp)
            )
        }
    }
}

/**
 * Builds a tile sized from the settings width, wraps it in a shader that repeats both ways, and
 * clips it to a triangle. The triangle runs from 57% of the width at the top to the top-right and
 * bottom-right corners; a 1000px width starts it at 570px. Widths and heights come from the
 * settings Dp values converted with the current density, not from the cache's own size.
 */
private fun CacheDrawScope.drawOnboardingBackground(context: Context, tint: Color, width: Dp, height: Dp): DrawResult {
    val imageBitmap = getBitmapFromVectorDrawable(context, tint, width.toPx())
    val brush = ShaderBrush(ImageShader(imageBitmap, TileMode.Repeated, TileMode.Repeated))
    val startAnchor = width.toPx() * 0.57f
    val trianglePath = Path().apply {
        moveTo(startAnchor, 0f) // Top point
        lineTo(width.toPx(), 0f) // Top right
        lineTo(width.toPx(), height.toPx()) // Bottom right
        close()
    }

    // The triangle is drawn behind the Column's content, reusing the cached path and brush on each
    // draw.
    return onDrawBehind {
        drawPath(trianglePath, brush)
    }
}

/**
 * The drawable must exist; a missing resource makes !! throw when the cache is built.
 */
private fun getBitmapFromVectorDrawable(context: Context, tint: Color, stageWidth: Float): ImageBitmap {
    val drawable = ContextCompat.getDrawable(context, R.drawable.wallpaper_logo)!!
    drawable.setTint(tint.toArgb())

    // Each logo is one seventh of the stage width; logoHeight keeps the drawable's aspect ratio
    // using integer division. For example, 1400px and a 100x50 intrinsic size give 200x100.
    val logoWidth = (stageWidth / 7).roundToInt()
    val logoHeight = (logoWidth * drawable.intrinsicHeight / drawable.intrinsicWidth)

    fun Double.roundToX() = this.roundToInt()

    // pivot
    val topLeftX = (logoWidth * 0.15).roundToX()
    // With a 200x100 logo, the gaps are topLeftX = 30 and topLeftY = 35.
    val topLeftY = (logoHeight * 0.35).roundToX()


    // offsets
    val columnOffset = (logoWidth * 0.22).roundToX()
    // Continuing the example, columnOffset = 44, so leftColumnX = -14 and rightColumnX = 216;
    // topRowY is 35 and bottomRowY is 205. rightColumnX always equals leftColumnX plus the tile
    // width (logoWidth + topLeftX = 230), so the right logo continues the left one across the tile
    // edge.
    val leftColumnX = topLeftX - columnOffset
    val rightColumnX = 2 * topLeftX - columnOffset + logoWidth
    val topRowY = topLeftY
    val bottomRowY = 3 * topLeftY + logoHeight

    // top row
    val topLeft = Rect(leftColumnX, topRowY, leftColumnX + logoWidth, topRowY + logoHeight)
    val topRight = Rect(rightColumnX, topRowY, rightColumnX + logoWidth, topRowY + logoHeight)

    // bottom row
    val centerOffset = (logoWidth * 0.82).roundToX()
    // centerOffset = 164 gives bottomLeftX = -134 and bottomRightX = 96. Again the right logo sits
    // exactly one tile width after the left one, which staggers the bottom row against the top
    // row.
    val bottomLeftX = topLeftX - centerOffset
    val bottomRightX = 2 * topLeftX - centerOffset + logoWidth
    val bottomLeft = Rect(bottomLeftX, bottomRowY, bottomLeftX + logoWidth, bottomRowY + logoHeight)
    val bottomRight = Rect(bottomRightX, bottomRowY, bottomRightX + logoWidth, bottomRowY + logoHeight)

    // The tile here is 230x340. Rects reaching past its edges are clipped, and the repeating
    // shader joins the clipped pieces from neighbouring tiles into whole logos. The bottom row
    // ends topLeftY above the tile's bottom edge.
    val bitmap = Bitmap.createBitmap(logoWidth + topLeftX, 2 * (logoHeight + 2 * topLeftY), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    // One drawable is reused by resetting its bounds before each draw onto the shared canvas.
    listOf(topLeft, topRight, bottomLeft, bottomRight).forEach {
        drawable.bounds = it
        drawable.draw(canvas)
    }

    return bitmap.asImageBitmap()
}
