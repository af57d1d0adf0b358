package de.obvolor.domain.repositories

import de.obvolor.domain.model.Catalogue
import de.obvolor.domain.model.Page

/**
 * fetchData loads the content; the other methods serve the catalogue, the list page, and pages
 * looked up by numeric id or by uid.
 */
interface CatalogueRepository {
    suspend fun fetchData()
    suspend fun getCatalogue(): Catalogue
    suspend fun getListPage(): Page
    suspend fun getPageById(id: Long): Page
    suspend fun getPageByUid(uid: String): Page
}
