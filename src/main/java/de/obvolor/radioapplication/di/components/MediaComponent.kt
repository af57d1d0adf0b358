/*
 * Child graph that injects PageFragment. It shares the CatalogueScope annotation with
 * CatalogueComponent, but each subcomponent instance keeps its own scoped objects.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.MediaModule
import de.obvolor.radioapplication.di.scopes.CatalogueScope
import de.obvolor.radioapplication.features.pages.page.PageFragment

@Subcomponent(modules = [(MediaModule::class)])
@CatalogueScope
interface MediaComponent{

    fun inject(fragment: PageFragment)

}
