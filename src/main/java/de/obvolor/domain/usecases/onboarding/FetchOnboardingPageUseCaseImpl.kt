package de.obvolor.domain.usecases.onboarding

import de.obvolor.domain.repositories.OnboardingRepository

/**
 * Returns OnboardingRepository's onboarding page as it is.
 */
class FetchOnboardingPageUseCaseImpl(
    private val onboardingRepository: OnboardingRepository
) : FetchOnboardingPageUseCase {
    override fun execute() = onboardingRepository.getOnboardingPage()
}
