/*
 * Child graph that injects WebViewFragment from three modules. AppComponent.plus receives only the
 * WebViewModule, so Dagger builds the no-argument AdvertisementModule itself.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.AdvertisementModule
import de.obvolor.radioapplication.di.modules.UserCentricModule
import de.obvolor.radioapplication.di.modules.WebViewModule
import de.obvolor.radioapplication.features.webview.WebViewFragment

@Subcomponent(modules = [(UserCentricModule::class), (AdvertisementModule::class), (WebViewModule::class)])
interface WebViewComponent {

    fun inject(fragment: WebViewFragment)

}
