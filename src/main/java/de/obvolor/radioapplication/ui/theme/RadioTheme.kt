/*
 * Builds the app's Material 3 theme from a flavor string and a window size, and exposes extra
 * flavor colors to the UI through a composition local. RadioTheme picks a dark or light
 * ColorScheme, derives a FlavourSettings.FlavorColors set from darkTheme and the srt group,
 * provides it with the window width and height through LocalSettings, and then builds typography
 * that scales with width before wrapping content in MaterialTheme. The typography has to be built
 * inside the provider block because several styles read LocalSettings.current. A flavor string
 * missing from the primary-color tables throws, so every flavor must appear in both color
 * functions.
 */
package de.obvolor.radioapplication.ui.theme

import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * compositionLocalOf has no usable default here: any read of LocalSettings.current outside a
 * RadioTheme, or another provider, fails with "No value provided". Readers recompose when the
 * provided FlavourSettings changes.
 */
val LocalSettings =
    compositionLocalOf<FlavourSettings> { error("No value provided") }

/**
 * Only primary, onPrimary, primaryContainer, secondary and onSecondary depend on the flavor here.
 * Every other role is a fixed value shared by all flavors.
 */
private fun getDarkColors(flavor: String): ColorScheme {
    // This when is the gate for valid flavors: an unlisted string throws here before any other
    // color is computed. A new flavor therefore needs an entry in this table and in the one in
    // getLightColors.
    val primary =  when (flavor) {
        "jalriro_radio_app" ->     Color(0xFFE30613)
        "antenne_niedersachsen" -> Color(0xFFD21423)
        "radio_b2" ->            Color(0xFFE20717)
        "hamburg" ->             Color(0xFFFF2B44)
        "hamburg_zwei" ->        Color(0xFF8869D2)
        "the_wave" ->            Color(0xFF4BBCCB)
        "nordseewelle" ->        Color(0xFF1F3281)
        "brocken" ->             Color(0xFF0BA1E2)
        "ostseewelle" ->         Color(0xFFFF0000)
        "nrw1" ->                Color(0xFFF8E771)
        "antenne_schlager" ->    Color(0xFFFF1C5F)
        "rtl890" ->              Color(0xFFFDFEFF)
        "rtl104_6" ->            Color(0xFFFDFEFF)
        "spreeradio" ->          Color(0xFFAEC234)
        "rtl_deutschlands_hitradio" -> Color(0xFFFDFEFF)
        "hitradio_rtl" ->        Color(0xFFD80A3C)
        "jam_fm" ->              Color(0xFF642A86)
        else -> throw Exception("Unknown flavor: $flavor")
    }

    // Four flavors get their own onPrimary value, and every other flavor gets White.
    val onPrimary = when (flavor) {
        "antenne_niedersachsen" -> Color.White
        "radio_b2" ->            Color.White
        "hamburg" ->             Color.White
        "hamburg_zwei" ->        Color.White
        "the_wave" ->            Color.White
        "nordseewelle" ->        Color.White
        "brocken" ->             Color.White
        "jalriro_radio_app" ->     Color.White
        "ostseewelle" ->         Color.White
        "antenne_schlager" ->    Color.White
        "spreeradio" ->          Color.White
        "jam_fm" ->              Color.White
        "hitradio_rtl" ->        Color.White
        "rtl890" ->              Color(0xFF020203)
        "rtl104_6" ->            Color(0xFF020203)
        "rtl_deutschlands_hitradio" -> Color(0xFF020203)
        "nrw1" ->                Color(0xFF000000)
        else -> Color.White
    }

    val inversePrimary = Color(0xFF999999)

    val secondary = if (flavor == "nrw1") Color(0xFF1A1A1A) else Color.Cyan

    val onSecondary = if (flavor == "nrw1") Color(0xFF313131) else Color.Cyan

    val tertiary = Color.Cyan

    val onTertiary = Color.Cyan

    // The three srt flavors share one container color, one other flavor has its own, and the rest
    // get Black.
    val primaryContainer =  when (flavor) {
        "rtl_deutschlands_hitradio" -> Color(0xFF17181A)
        "rtl890" ->                    Color(0xFF17181A)
        "rtl104_6" ->                  Color(0xFF17181A)
        "nrw1" ->                      Color(0xFF1A1A1A)
        else -> Color.Black
    }

    val onPrimaryContainer = Color.Black

    val secondaryContainer = Color(0xFF333333)

    val onSecondaryContainer = Color.Black

    val onTertiaryContainer = Color.Cyan

    val tertiaryContainer = Color.Cyan

    val onError = Color.Cyan

    val errorContainer = Color.Cyan

    val onErrorContainer = Color.Cyan

    val background = Color.Cyan

    val onBackground = Color.Cyan

    val surface = Color(0xFF333333)

    val onSurface = Color(0xFFFFFFFF)
    val onSurfaceVariant = Color.White
    val outlineVariant = Color.Cyan
    val scrim = Color.Cyan

    val inverseSurface = Color.Cyan
    val inverseOnSurface = Color.Cyan

    // The positional arguments follow darkColorScheme's parameter order up to onSurface. Because
    // all of them are Color, reordering them would silently swap roles instead of failing to
    // compile. Switching to named arguments skips roles such as surfaceVariant and outline, which
    // keep the library's defaults. surfaceTint reuses surface.
    return darkColorScheme(
        primary,
        onPrimary,
        primaryContainer,
        onPrimaryContainer,
        inversePrimary,
        secondary,
        onSecondary,
        secondaryContainer,
        onSecondaryContainer,
        tertiary,
        onTertiary,
        tertiaryContainer,
        onTertiaryContainer,
        background,
        onBackground,
        surface,
        onSurface,
        onSurfaceVariant = onSurfaceVariant,
        surfaceTint = surface,
        inverseSurface = inverseSurface,
        inverseOnSurface = inverseOnSurface,
        error = Color.Cyan,
        onError = onError,
        errorContainer = errorContainer,
        onErrorContainer = onErrorContainer,
        outlineVariant = outlineVariant,
        scrim = scrim)


}

/**
 * This mirrors getDarkColors with the same flavor keys and the same throw for unknown strings.
 * Here primaryContainer and surfaceTint are fixed to White for every flavor.
 */
private fun getLightColors(flavor: String): ColorScheme {
    // Primaries match the dark table except for the three srt flavors and one other flavor, which
    // get a different value in light mode.
    val primary = when (flavor) {
        "jalriro_radio_app" ->     Color(0xFFE30613)
        "antenne_niedersachsen" -> Color(0xFFD21423)
        "radio_b2" ->            Color(0xFFE20717)
        "hamburg" ->             Color(0xFFFF2B44)
        "hamburg_zwei" ->        Color(0xFF8869D2)
        "the_wave" ->            Color(0xFF4BBCCB)
        "nordseewelle" ->        Color(0xFF1F3281)
        "brocken" ->             Color(0xFF0BA1E2)
        "ostseewelle" ->         Color(0xFFFF0000)
        "nrw1" ->                Color(0xFF000000)
        "antenne_schlager" ->    Color(0xFFFF1C5F)
        "rtl890" ->              Color(0xFF020203)
        "rtl104_6" ->            Color(0xFF020203)
        "spreeradio" ->          Color(0xFFAEC234)
        "rtl_deutschlands_hitradio" -> Color(0xFF020203)
        "hitradio_rtl" ->        Color(0xFFD80A3C)
        "jam_fm" ->              Color(0xFF642A86)
        else -> throw Exception("Unknown flavor: $flavor")
    }

    // The same four flavors as in dark mode get explicit onPrimary values; every other flavor
    // falls to White.
    val onPrimary = when (flavor) {
        "rtl890" ->               Color(0xFFFDFEFF)
        "rtl104_6" ->             Color(0xFFFDFEFF)
        "rtl_deutschlands_hitradio" -> Color(0xFFFDFEFF)
        "nrw1" ->                Color(0xFFFFFFFF)
        else -> Color.White
    }

    val inversePrimary = Color.Black
    // Only one flavor overrides secondary and onSecondary in light mode, as in dark mode; all
    // others share one fixed value.
    val secondary = if (flavor == "nrw1") Color(0xFFFDF9DB) else Color.Cyan

    val onSecondary = if (flavor == "nrw1") Color(0xFFF8E771) else Color.Cyan

    val onTertiary = Color.Cyan

    val primaryContainer = Color.White

    val onPrimaryContainer = Color.Black

    val secondaryContainer = Color(0xFFFFFFFF)

    val onSecondaryContainer = Color.Black

    val tertiary = Color.Cyan

    val tertiaryContainer = Color.Cyan

    val onTertiaryContainer = Color.Cyan

    val background = Color.Cyan

    val onBackground = Color.Cyan

    val surface = Color.White

    val onSurface = Color.Black

    val onSurfaceVariant = Color.Black
    val onError = Color.Cyan

    val onErrorContainer = Color.Cyan

    val errorContainer = Color.Cyan

    val outlineVariant = Color.Cyan

    val scrim = Color.Cyan

    val inverseSurface = Color.Cyan

    val inverseOnSurface = Color.Cyan

    return lightColorScheme(
        primary,
        onPrimary,
        primaryContainer,
        onPrimaryContainer,
        inversePrimary,
        secondary,
        onSecondary,
        secondaryContainer,
        onSecondaryContainer,
        tertiary,
        onTertiary,
        tertiaryContainer,
        onTertiaryContainer,
        background,
        onBackground,
        surface,
        onSurface,
        onSurfaceVariant = onSurfaceVariant,
        surfaceTint = Color.White,
        inverseSurface = inverseSurface,
        inverseOnSurface = inverseOnSurface,
        error = Color.Cyan,
        onError = onError,
        errorContainer = errorContainer,
        onErrorContainer = onErrorContainer,
        outlineVariant = outlineVariant,
        scrim = scrim)
}

/**
 * Long animation duration.
 */
const val animationL = 600

/**
 * Medium animation duration.
 */
const val animationM = 400

/**
 * Short animation duration.
 */
const val animationS = 200


/**
 * With the default windowSize of 10.dp by 10.dp, width falls below 500.dp, so every
 * width-dependent style uses its smallest bracket. The default flavor belongs to the srt group.
 */
@Composable
fun RadioTheme(flavor: String = "rtl890", darkTheme: Boolean = true, windowSize: DpSize = DpSize(10.dp, 10.dp), content: @Composable () -> Unit) {
    val size = windowSize
    // srt is true for exactly three flavor strings. It selects fixed grey backgrounds instead of
    // primary-based ones and is passed negated into FlavourSettings.
    val srt = flavor == "rtl890" || flavor == "rtl104_6" || flavor == "rtl_deutschlands_hitradio"
    // An unknown flavor throws here, before any CompositionLocal is provided.
    val colorScheme = if (darkTheme) getDarkColors(flavor) else getLightColors(flavor)
    val fontFamily = FontFamily.Default // the flavours' fonts are not in this build


    // title and subtitle currently resolve to the same colors in both modes, but they feed
    // different text styles, so they can diverge independently.
    val title     = if (darkTheme) Color(0xffffffff) else Color(0xff333333)
    val subtitle  = if (darkTheme) Color(0xffffffff) else Color(0xff333333)
    val placeHolder = if (darkTheme) Color(0xFF999999) else Color(0xFF666666)
    // Example: for a light non-srt flavor, mainBackground is the flavor's primary at alpha 0.1f.
    // In dark mode it is the primary unchanged. srt flavors ignore primary and use a fixed pair.
    val mainBackground =  if (srt)
        if (darkTheme)  Color(0xff424447)
        else Color(0xffF1F2F4)
    else {
        if (darkTheme) colorScheme.primary
        else colorScheme.primary.copy(alpha = 0.1f)
    }
    val item=  if (darkTheme) Color(0xff1E1E1E) else Color(0xffF6F6F6)
    val titleAlert  = if (darkTheme) Color(0xFFF7F8F9) else Color(0xFF020203)
    val listItemAlert = if (darkTheme) Color(0xFFFDFEFF) else Color(0xff17181A)
    // In dark mode the alert background is the same for every flavor. In light mode non-srt
    // flavors use primary at alpha 0.05f, half the tint of mainBackground.
    val mainBackgroundAlert = if (darkTheme)  Color(0xff424447)
    else {if (srt) Color(0xffF1F2F4)
    else colorScheme.primary.copy(alpha = 0.05f)}

    val mainBackgroundItemsAlert = if (darkTheme) Color(0xFF17181A) else Color.White
    val prayTimeColor = if (darkTheme) Color(0xFFA8AAAF) else Color(0xFF515258)
    val quranCardSec = if (darkTheme) Color(0xFF4D4F53) else Color(0xFFDDDDDD)
    val hadithCardFirst = if (darkTheme) Color(0xFF6E7175) else Color(0xFF85888C)
    val hadithCardSec = if (darkTheme) Color(0xFFF2F2F2) else Color(0xFF202020)
    // The first thirteen values are positional, so their order must match FlavorColors'
    // parameters. The last four are named. settingsTitle reuses title and event reuses
    // placeHolder, so changing those two also changes the reused roles.
    val flavorColors = FlavourSettings.FlavorColors(
        title,
        subtitle,
        placeHolder,
        item,
        titleAlert,
        mainBackground,
        listItemAlert,
        mainBackgroundItemsAlert,
        mainBackgroundAlert,
        prayTimeColor,
        quranCardSec,
        hadithCardFirst,
        hadithCardSec,
        iconBackground = if (darkTheme) Color(0xff424447) else Color(0xffF1F2F4),
        settingsTitle = title,
        event = placeHolder,
        waterMark = if (darkTheme) Color(0x14FFFFFF) else Color(0x14000000)
    )
    // FlavourSettings receives the window width, height, the negated srt flag and the derived
    // colors. Everything inside this block can read them.
    CompositionLocalProvider(
        @Suppress("DEPRECATION_ERROR") LocalRippleTheme provides JetNewsRippleTheme,
        LocalSettings provides FlavourSettings(size.width, size.height, !srt, flavorColors)
    ) {
        // The styles are created here because headlineMedium and the styles after it read
        // LocalSettings.current, which would throw outside the provider. Width has three brackets:
        // below 500.dp, below 700.dp, and the rest. For example, 600.dp gives 23.sp text on a
        // 30.sp line. This style takes colorScheme.primary rather than the title color.
        val headlineLarge = TextStyle(
            color = colorScheme.primary,
            fontSize = if (size.width < 500.dp) 20.sp else if (size.width < 700.dp) 23.sp else 26.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily,
            lineHeight = if (size.width < 500.dp) 28.sp else if (size.width < 700.dp) 30.sp else 32.sp
        )
        // Only two brackets apply here: below 700.dp gives 18.sp on 26.sp, otherwise 22.sp on
        // 28.sp.
        val headlineMedium = TextStyle(
            color = LocalSettings.current.flavorColors.title,
            fontSize = if (size.width < 700.dp) 18.sp else 22.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily,
            lineHeight = if (size.width < 700.dp) 26.sp else 28.sp,
        )
        val headlineSmall = TextStyle(
            color = LocalSettings.current.flavorColors.title,
            fontSize = if (size.width < 700.dp) 16.sp else 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily,
            lineHeight = if (size.width < 700.dp) 24.sp else 26.sp
        )
        // Letter spacing scales with width too: 400.dp gives 40.sp, 1.sp spacing and a 50.sp line,
        // and 800.dp gives 60.sp, 2.sp spacing and a 72.sp line.
        val displayLarge = TextStyle(
            color = LocalSettings.current.flavorColors.title,
            fontSize = if (size.width < 500.dp) 40.sp else if (size.width < 700.dp) 50.sp else 60.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = fontFamily,
            letterSpacing = if (size.width < 500.dp) 1.sp else if (size.width < 700.dp) 1.5.sp else 2.sp,
            lineHeight = if (size.width < 500.dp) 50.sp else if (size.width < 700.dp) 60.sp else 72.sp
        )
        // The body styles ignore window width and share the subtitle color. Only size and line
        // height step down from large to small.
        val bodyLarge = TextStyle(
            color = LocalSettings.current.flavorColors.subtitle,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            lineHeight = 24.sp
        )
        val bodyMedium = TextStyle(
            color = LocalSettings.current.flavorColors.subtitle,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )
        val bodySmall = TextStyle(
            color = LocalSettings.current.flavorColors.subtitle,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = fontFamily,
            lineHeight = 16.sp
        )

        // The title styles are also fixed-size, unlike the headlines, and take the title color.
        val titleLarge = TextStyle(
            color = LocalSettings.current.flavorColors.title,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )

        val titleMedium = TextStyle(
            color = LocalSettings.current.flavorColors.title,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = fontFamily,
            lineHeight = 20.sp
        )


        // Typography receives nine styles. Any style not passed, such as the label styles, keeps
        // the library default and gets neither fontFamily nor the flavor colors.
        MaterialTheme(colorScheme = colorScheme, typography = Typography(displayLarge = displayLarge, headlineLarge = headlineLarge, headlineMedium = headlineMedium, headlineSmall = headlineSmall, titleLarge = titleLarge, titleMedium = titleMedium, bodyLarge = bodyLarge, bodyMedium = bodyMedium, bodySmall = bodySmall), content = content)

    }

}
