/*
 * Draws the upper part of one onboarding element. A title becomes a headline text with bottom
 * padding, and an icon is loaded from its URL with a fixed 120 dp height. Descriptions and bullet
 * points draw nothing here. Because the `when` is exhaustive, a new element type has to be handled
 * here before the code compiles.
 */
package de.obvolor.radioapplication.ui.screens.onboarding

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import de.obvolor.domain.model.OnboardingPageElement

/** The page's head: its title or its icon (the text elements are the footer's). */
@Composable
fun OnboardingBody(page: OnboardingPageElement) {
    when (page) {
        is OnboardingPageElement.Title -> Text(
            modifier = Modifier.padding(bottom = 16.dp),
            text = page.text,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.headlineMedium,
        )
        is OnboardingPageElement.Icon -> AsyncImage(
            model = page.url,
            contentDescription = null,
            modifier = Modifier.height(120.dp).padding(bottom = 16.dp),
        )
        is OnboardingPageElement.Description, is OnboardingPageElement.Bulletpoint -> Unit
    }
}
