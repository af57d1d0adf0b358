package de.obvolor.domain.usecases.onboarding

/**
 * Answers, without suspending, whether the onboarding screen should appear.
 */
interface ShouldOnboardingBeShownUseCase {
    fun execute(): Boolean
}
