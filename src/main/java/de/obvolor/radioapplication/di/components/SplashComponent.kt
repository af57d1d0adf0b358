/*
 * Child graph that injects SplashFragment with SplashModule plus AdvertisementModule, giving it
 * its own fresh instances of the advertisement use cases.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.di.modules.SplashModule
import de.obvolor.radioapplication.features.splash.SplashFragment

@Subcomponent(modules = [(SplashModule::class), (AdvertisementModule::class)])
interface SplashComponent {

    fun inject(fragment: SplashFragment)

}
