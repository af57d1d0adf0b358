/*
 * Builds a center-aligned Material 3 top app bar whose title is cut to one line with an ellipsis
 * and whose colors come from the primary container pair.
 */
package de.obvolor.radioapplication.ui.components

import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

/** The top bar of a sub screen: its title in the middle, the navigation icon at the start. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarCenter(title: String, navigationIcon: @Composable () -> Unit) {
    // The container is primaryContainer and both the title and the navigation icon use
    // onPrimaryContainer, the same color TextTitle uses, so the bar matches a body drawn on
    // primaryContainer.
    CenterAlignedTopAppBar(
        title = {
            Text(text = title, style = MaterialTheme.typography.titleMedium, maxLines = 1, overflow = TextOverflow.Ellipsis)
        },
        navigationIcon = navigationIcon,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = MaterialTheme.colorScheme.primaryContainer,
            titleContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
            navigationIconContentColor = MaterialTheme.colorScheme.onPrimaryContainer
        )
    )
}
