/*
 * Child graph, from AppComponent.plus(HistoryModule), that fills HistoryFragment's injected fields
 * with parent and module bindings.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.HistoryModule
import de.obvolor.radioapplication.features.pages.history.HistoryFragment

@Subcomponent(modules = [(HistoryModule::class)])
interface HistoryComponent{

    fun inject(historyFragment: HistoryFragment)

}
