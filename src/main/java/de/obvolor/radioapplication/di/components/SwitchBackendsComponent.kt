/*
 * Child graph, from AppComponent.plus(SwitchBackendsModule), that injects ChooseBackendActivity
 * with the parent's bindings plus that module's.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.SwitchBackendsModule
import de.obvolor.radioapplication.features.shortcuts.choosebackend.ChooseBackendActivity

@Subcomponent(modules = [(SwitchBackendsModule::class)])
interface SwitchBackendsComponent {

    fun inject(activity: ChooseBackendActivity)

}
