package de.obvolor.domain.usecases.onboarding

import de.obvolor.domain.model.OnboardingPage

/**
 * Supplies the onboarding page without suspending.
 */
interface FetchOnboardingPageUseCase {
    fun execute(): OnboardingPage
}
