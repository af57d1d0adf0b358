/*
 * Renders one settings row: a single-line title on the left and a themed switch on the right, both
 * vertically centred. The row keeps no state of its own. The caller passes the current checked
 * value and must flip it inside onClick. Otherwise the switch shows the same position after every
 * tap.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.ui.theme.LocalSettings

@Composable
fun RowSwitch(
    modifier: Modifier = Modifier,
    title: String,
    checked: Boolean,
    onClick: () -> Unit
) {

    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the title all the width the switch leaves free, so a long title is cut
        // with an ellipsis instead of pushing the switch out of the row.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = LocalSettings.current.flavorColors.settingsTitle,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
        // The on-state colours come from the Material colour scheme and the off-state colours from
        // app colour resources, so the two states are tinted from different sources.
        val switchColors = SwitchDefaults.colors(
            checkedThumbColor = MaterialTheme.colorScheme.onPrimary,
            checkedTrackColor = MaterialTheme.colorScheme.primary,
            checkedBorderColor = MaterialTheme.colorScheme.primary,
            uncheckedThumbColor = colorResource(id = R.color.white),
            uncheckedTrackColor = colorResource(id = R.color.colorPrimary),
            uncheckedBorderColor = colorResource(id = R.color.colorPrimary)
        )
        // The new checked state is ignored; the caller toggles it in onClick.
        Switch(
            checked = checked,
            onCheckedChange = { onClick() },
            colors = switchColors
        )
    }

}
