/*
 * Child graph built by AppComponent.plus(InfoOptionsModule); it injects NewsOptionsFragment, not a
 * class named after the module.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.InfoOptionsModule
import de.obvolor.radioapplication.features.pages.newscenter.options.NewsOptionsFragment

@Subcomponent(modules = [(InfoOptionsModule::class)])
interface InfoOptionsComponent{

    fun inject(newsOptionsFragment: NewsOptionsFragment)

}
