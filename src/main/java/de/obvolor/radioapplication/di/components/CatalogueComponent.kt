/*
 * Child graph that injects CatalogueFragment; bindings in CatalogueModule marked CatalogueScope
 * are created once per instance of this subcomponent.
 */
package de.obvolor.radioapplication.di.components

import dagger.Subcomponent

import de.obvolor.radioapplication.di.modules.CatalogueModule
import de.obvolor.radioapplication.di.scopes.CatalogueScope
import de.obvolor.radioapplication.features.catalogue.CatalogueFragment

@Subcomponent(modules = [CatalogueModule::class])
@CatalogueScope
interface CatalogueComponent {

    fun inject(fragment: CatalogueFragment)

}
