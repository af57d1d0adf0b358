/*
 * Resolves a media element by passing the action id to the catalogue repository and returning its
 * result unchanged, null included.
 */
package de.obvolor.domain.usecases

import de.obvolor.domain.model.PageElement
import de.obvolor.domain.repositories.CatalogueRepository

class FetchElementUseCaseImpl(private val repository: CatalogueRepository): FetchElementUseCase {

	override suspend fun execute(actionId: String): PageElement.Media? {
		return repository.fetchElementByAction(actionId)
	}
}
