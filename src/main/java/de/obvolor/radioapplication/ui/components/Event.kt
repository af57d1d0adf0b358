/*
 * Builds an event card as a vertical stack: a 2:1 image, the category, the title, three icon rows
 * for date, time and place, and a more-info button. The image and the button both call the same
 * onClick. Each piece reads LocalSettings for corner rounding and flavor colors. The private
 * EventRow draws each icon row.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Scale
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.components.atoms.ButtonText
import de.obvolor.radioapplication.ui.theme.LocalSettings

@Composable
fun Event(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    image: String,
    category: String,
    time: String,
    title: String,
    date: String,
    place: String,
) {
    // hasRoundCorners switches the image corners between 16.dp and 0.dp, and flavorColors tints
    // the title and every row.
    val settings = LocalSettings.current

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The image URL is both the memory and the disk cache key, so cards that show the same URL
        // reuse one cached bitmap.
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(image)
                .scale(Scale.FIT)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .diskCacheKey(image)
                .memoryCacheKey(image)
                .crossfade(true)
                .build(),
            contentDescription = "Event image",
            modifier = Modifier
                .clip(RoundedCornerShape(if (settings.hasRoundCorners) 16.dp else 0.dp))
                .fillMaxWidth()
                .aspectRatio(2f)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = @Suppress("DEPRECATION_ERROR") rememberRipple(color = MaterialTheme.colorScheme.onSurface),
                    onClick = onClick,
                ),
            fallback = painterResource(R.drawable.fallback_2x1),
            contentScale = ContentScale.Crop
        )

        // The category is in the primary color and the title in the flavor title color. Each stops
        // at two lines and ends with an ellipsis.
        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = category,
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        Text(
            modifier = Modifier.padding(top = 8.dp),
            text = title,
            color = settings.flavorColors.title,
            style = MaterialTheme.typography.titleLarge,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // The first row has 12.dp of top padding, and the following rows have 8.dp, which sets the
        // date row slightly further from the title.
        EventRow(Modifier.padding(top = 12.dp), date, painterResource(R.drawable.ic_calendar))
        EventRow(Modifier.padding(top = 8.dp), time, painterResource(R.drawable.ic_time))
        EventRow(Modifier.padding(top = 8.dp), place, painterResource(R.drawable.ic_location))

        // The lambda forwards to the same onClick as the image, so the button and the image lead
        // to the same action. Padding is applied last, inside the intrinsic-min height, and puts
        // 16.dp above and below the button.
        ButtonText(
            modifier = Modifier
                .wrapContentWidth()
                .wrapContentHeight()
                .height(IntrinsicSize.Min)
                .padding(top = 16.dp, bottom = 16.dp),
            onClick = { onClick() },
            text = stringResource(id = R.string.events_button_more_info),
        )
    }
}

/**
 * Draws one icon and up to two lines of text in a top-aligned row. The icon and the text share the
 * event flavor color.
 */
@Composable
private fun EventRow(modifier: Modifier = Modifier, text: String, painter: Painter) {
    val settings = LocalSettings.current

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The box is as wide as the wider of its children, 24.dp for the icon rather than 8.dp for
        // the hidden text, plus 8.dp end padding. Its height is the larger of one bodyMedium line
        // and 24.dp.
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            // Invisible text gives the box one line height so the icon is centered on the first text line
            Text(
                modifier = Modifier
                    .width(8.dp)
                    .graphicsLayer { alpha = 0f },
                text = "I",
                style = MaterialTheme.typography.bodyMedium,
            )
            Icon(
                modifier = Modifier.size(24.dp),
                painter = painter,
                contentDescription = "Icon",
                tint = settings.flavorColors.event,
            )
        }
        // The text is centered against the row's height. When it wraps to two lines, the text sets
        // that height. Because the row aligns to the top, the icon box stays level with the first
        // line.
        Text(
            modifier = Modifier.align(Alignment.CenterVertically),
            text = text,
            color = settings.flavorColors.event,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}
