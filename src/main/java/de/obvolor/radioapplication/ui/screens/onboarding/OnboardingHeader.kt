/*
 * Shows the zero-based index as a one-based number padded to two digits. For example, 0 gives "01"
 * and 9 gives "10". Larger numbers are not truncated, so 99 gives "100".
 */
package de.obvolor.radioapplication.ui.screens.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The page's number, large: 01, 02, … */
@Composable
fun OnboardingHeader(index: Int) {
    Text(
        modifier = Modifier.padding(bottom = 16.dp),
        text = (index + 1).toString().padStart(2, '0'),
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.displayMedium,
    )
}
