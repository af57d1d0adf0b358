/*
 * Supplies the onboarding screen's content as one OnboardingData value.
 */
package de.obvolor.data.source.onboarding

import de.obvolor.data.source.onboarding.dto.OnboardingData

interface OnboardingDataSource {
    fun getOnboardingData(): OnboardingData
}
