/*
 * Child graph that injects UsercentricsFragment from UserCentricModule and AdvertisementModule.
 * AppComponent.plus takes only UserCentricModule, so Dagger creates the no-argument
 * AdvertisementModule itself.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.di.modules.UserCentricModule
import de.obvolor.radioapplication.features.usercentrics.UsercentricsFragment

@Subcomponent(modules = [(UserCentricModule::class), (AdvertisementModule::class)])
interface UsercentricComponent {

    fun inject(fragment: UsercentricsFragment)

}
