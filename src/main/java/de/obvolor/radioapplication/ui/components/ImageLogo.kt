/*
 * Shows the logo drawable with the content description "Logo", sized and placed only by the
 * caller's modifier.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import de.obvolor.radioapplication.R

@Composable
fun ImageLogo(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(R.drawable.ic_radio_logo),
        contentDescription = "Logo",
        modifier = modifier
    )
}
