/*
 * Declares a suspending contract for loading the menu's Catalogue.
 */
package de.obvolor.domain.usecases.menu

import de.obvolor.domain.model.Catalogue

interface GetCatalogueUseCase {
    suspend fun execute(): Catalogue
}
