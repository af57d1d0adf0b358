/*
 * Loads the Catalogue by suspending on CatalogueRepository.getCatalogue and returning its result
 * as is, with nothing cached between calls.
 */
package de.obvolor.domain.usecases.menu

import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.repositories.CatalogueRepository

class GetCatalogueUseCaseImpl(private val repository: CatalogueRepository) : GetCatalogueUseCase {
    override suspend fun execute(): Catalogue {
        return repository.getCatalogue()
    }
}
