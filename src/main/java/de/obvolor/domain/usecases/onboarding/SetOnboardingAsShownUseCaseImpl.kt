package de.obvolor.domain.usecases.onboarding

import de.obvolor.domain.repositories.OnboardingRepository

/**
 * Sets the onboarding's shown flag through OnboardingRepository.
 */
class SetOnboardingAsShownUseCaseImpl(
    private val onboardingRepository: OnboardingRepository
) : SetOnboardingAsShownUseCase {
    override fun execute() = onboardingRepository.setOnboardingAsShown()
}
