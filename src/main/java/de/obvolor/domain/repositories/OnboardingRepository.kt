package de.obvolor.domain.repositories

import de.obvolor.domain.model.OnboardingPage

/**
 * Supplies the onboarding page and keeps the flag saying it was shown; none of these methods
 * suspend.
 */
interface OnboardingRepository {
    fun getOnboardingPage(): OnboardingPage
    fun hasOnboardingBeenShown(): Boolean
    fun setOnboardingAsShown()
}
