/*
 * Child graph, from AppComponent.plus(NewsCenterModule), that supplies NewsCenterPageFragment with
 * the parent's bindings and that module's.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.NewsCenterModule
import de.obvolor.radioapplication.features.pages.newscenter.center.NewsCenterPageFragment

@Subcomponent(modules = [(NewsCenterModule::class)])
interface NewsCenterComponent{

    fun inject(newsCenterPageFragment: NewsCenterPageFragment)

}
