/*
 * Child graph that injects OnboardingFragment using both OnboardingModule and AdvertisementModule,
 * so the fragment can receive the advertisement use cases directly.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.di.modules.OnboardingModule
import de.obvolor.radioapplication.features.onboarding.OnboardingFragment

@Subcomponent(modules = [(OnboardingModule::class), (AdvertisementModule::class)])
interface OnboardingComponent {

    fun inject(fragment: OnboardingFragment)

}
