/*
 * The onboarding screen's elements in display order, and an optional button text.
 */
package de.obvolor.domain.model

data class OnboardingPage(val items: List<OnboardingPageElement>, val btnText: String?)

/**
 * Four element kinds: a title, an icon given by url, a description and a bullet point.
 */
sealed class OnboardingPageElement {
    data class Title(val text: String) : OnboardingPageElement()
    data class Icon(val url: String) : OnboardingPageElement()
    data class Description(val text: String) : OnboardingPageElement()
    data class Bulletpoint(val text: String) : OnboardingPageElement()
}
