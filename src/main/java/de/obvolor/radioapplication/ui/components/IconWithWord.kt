package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** A round button's stand-in icon shape with its word under it, which says what the button does. */
@Composable
fun IconWithWord(icon: Painter, word: String, modifier: Modifier = Modifier, contentDescription: String? = word, tint: Color = LocalContentColor.current) {
    Column(modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // The icon's content description defaults to the word; callers such as ButtonExpandable
        // pass the full text instead.
        Icon(icon, contentDescription, Modifier.size(18.dp), tint = tint)
        // maxLines = 1 keeps a long word from making the column taller; extra text is cut off.
        Text(word, color = tint, fontSize = 8.sp, maxLines = 1)
    }
}
