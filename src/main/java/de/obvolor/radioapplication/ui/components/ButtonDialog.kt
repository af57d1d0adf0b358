/*
 * Dialog text button that shows the given text in the theme's primary color and large body style,
 * calling onClick on tap. The preview shows it inside a padded Surface.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun ButtonDialog(onClick: () -> Unit, text: String) {
    TextButton(
        onClick = { onClick() },
        colors = ButtonDefaults.textButtonColors(
            contentColor = MaterialTheme.colorScheme.primary,
        ),
    ) {
        // This Text comes from the material library rather than material3. It would not pick up
        // the button's contentColor, so the primary color is passed explicitly.
        Text(text, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.bodyLarge)
    }
}

@Preview
@Composable
private fun Preview() {
    Modifier.padding(120.dp).let {
        Surface(it) {
            ButtonDialog({}, "ButtonDialog")
        }
    }
}
