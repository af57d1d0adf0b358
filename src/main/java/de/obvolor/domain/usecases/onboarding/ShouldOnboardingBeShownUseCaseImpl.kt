package de.obvolor.domain.usecases.onboarding

import de.obvolor.domain.BuildConfig
import de.obvolor.domain.repositories.OnboardingRepository

/** The onboarding is shown once, in the flavors that have it ([BuildConfig.ONBOARDING_ENABLED]). */
class ShouldOnboardingBeShownUseCaseImpl(
    private val onboardingRepository: OnboardingRepository,
    private val isOnboardingEnabled: Boolean = BuildConfig.ONBOARDING_ENABLED
) : ShouldOnboardingBeShownUseCase {
    /**
     * && stops at false, so a flavor without onboarding never reads the repository.
     */
    override fun execute() = isOnboardingEnabled && !onboardingRepository.hasOnboardingBeenShown()
}
