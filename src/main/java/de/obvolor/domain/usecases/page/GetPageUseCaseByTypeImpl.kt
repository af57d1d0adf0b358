/*
 * Maps a requested page type to a catalogue repository call, so only LIST pages can be loaded.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page
import de.obvolor.domain.model.TabElement
import de.obvolor.domain.repositories.CatalogueRepository

class GetPageUseCaseByTypeImpl(
    private val catalogueRepository: CatalogueRepository,
) : GetPageUseCaseByType {
    override suspend fun execute(
        pageType: TabElement.Companion.PageType
    ): Page = when (pageType) {
        TabElement.Companion.PageType.LIST ->
            catalogueRepository.getListPage()
        else -> throw Exception("type unknown")
    }
}
