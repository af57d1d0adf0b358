package de.obvolor.domain.usecases.onboarding

/**
 * Records that the onboarding has been shown.
 */
interface SetOnboardingAsShownUseCase {
    fun execute()
}
