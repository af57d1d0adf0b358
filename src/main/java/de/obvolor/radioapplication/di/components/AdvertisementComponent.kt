/*
 * Child graph of AppComponent, created through its plus(AdvertisementModule), that fills the
 * injected fields of an AdvertisementFragment.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.features.pages.advertisement.AdvertisementFragment

@Subcomponent(modules = [(AdvertisementModule::class)])
interface AdvertisementComponent {

    fun inject(advertisementFragment: AdvertisementFragment)

}
