package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page
import de.obvolor.domain.repositories.CatalogueRepository

/**
 * Loads a page by uid through CatalogueRepository and returns that Page unchanged.
 */
class GetPageUseCaseByUidImpl(
    private val catalogueRepository: CatalogueRepository,
) : GetPageUseCaseByUid {
    override suspend fun execute(uid: String): Page = catalogueRepository.getPageByUid(uid)
}
