/*
 * Child graph, obtained from AppComponent.plus(AgofModule), that injects RadioActivity with the
 * parent's bindings plus those AgofModule adds.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.AgofModule
import de.obvolor.radioapplication.features.RadioActivity

@Subcomponent(modules = [AgofModule::class])
interface AgofComponent {

    fun inject(activity: RadioActivity)
}
