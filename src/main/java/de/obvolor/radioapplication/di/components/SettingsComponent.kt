/*
 * Child graph, from AppComponent.plus(SettingsModule), that fills SettingsPageFragment's injected
 * fields from parent and module bindings.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.SettingsModule
import de.obvolor.radioapplication.features.pages.settings.SettingsPageFragment

@Subcomponent(modules = [(SettingsModule::class)])
interface SettingsComponent{

    fun inject(settingsPageFragment: SettingsPageFragment)

}
