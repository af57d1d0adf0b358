/*
 * Draws the text part of one onboarding element. A description becomes body text and a bullet
 * point becomes a TextBullet, while titles and icons draw nothing. The exhaustive `when` forces
 * each new element type to be handled.
 */
package de.obvolor.radioapplication.ui.screens.onboarding

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.radioapplication.ui.components.TextBullet

/** The page's text: its description or its bullet point (title and icon are the body's). */
@Composable
fun OnboardingFooter(page: OnboardingPageElement) {
    when (page) {
        is OnboardingPageElement.Description -> Text(
            text = page.text,
            color = MaterialTheme.colorScheme.onPrimaryContainer,
            style = MaterialTheme.typography.bodyLarge,
        )
        is OnboardingPageElement.Bulletpoint -> TextBullet(text = page.text)
        is OnboardingPageElement.Title, is OnboardingPageElement.Icon -> Unit
    }
}
