/*
 * Wraps a close (X) icon in an icon button that calls onClick when tapped. The preview uses an
 * empty handler.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Composable
fun ButtonClose(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(
        onClick = { onClick() },
        modifier = modifier,
    ) {
        Icon(Icons.Default.Close, "Close Icon")
    }
}

@Preview
@Composable
private fun Preview() {
    ButtonClose {

    }
}
