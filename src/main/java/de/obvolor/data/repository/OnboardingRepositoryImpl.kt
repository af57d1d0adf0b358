/*
 * Builds the onboarding page from the data source's DTO and keeps track of whether onboarding has
 * been shown, using shared preferences.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.onboarding.OnboardingDataSource
import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.model.OnboardingPage
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.domain.model.OnboardingPageElement.Bulletpoint
import de.obvolor.domain.model.OnboardingPageElement.Description
import de.obvolor.domain.model.OnboardingPageElement.Icon
import de.obvolor.domain.model.OnboardingPageElement.Title
import de.obvolor.domain.repositories.OnboardingRepository

class OnboardingRepositoryImpl(
    private val onboardingDataSource: OnboardingDataSource,
    private val sharedPreferencesDataSource: SharedPreferencesDataSource
) : OnboardingRepository {

    override fun getOnboardingPage(): OnboardingPage {
        val onboardingDto = onboardingDataSource.getOnboardingData()

        val elements = mutableListOf<OnboardingPageElement>()

        // Elements are added in a fixed order: title, icon, description, then bullet points. Each
        // null field is skipped, so a DTO with all of them null gives an empty list. btnText is
        // still passed either way.
        with(onboardingDto) {
            title?.let { elements.add(Title(it)) }
            icon?.let { elements.add(Icon(it)) }
            descr?.let { elements.add(Description(it)) }
            // Bullet points keep their source order, and each string is wrapped in its own
            // Bulletpoint.
            bulletPoints?.let { elements.addAll(it.map { bulletpoint -> Bulletpoint(bulletpoint) }) }
        }

        return OnboardingPage(elements, btnText = onboardingDto.btnText)
    }

    /**
     * The shown flag is read from shared preferences and only changes through
     * setOnboardingAsShown. The repository has no way to clear it.
     */
    override fun hasOnboardingBeenShown(): Boolean {
        return sharedPreferencesDataSource.hasOnboardingBeenShown()
    }

    override fun setOnboardingAsShown() {
        sharedPreferencesDataSource.setOnboardingAsShown()
    }
}
