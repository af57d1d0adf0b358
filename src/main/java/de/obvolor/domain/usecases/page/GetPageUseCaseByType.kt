/*
 * Declares the contract for loading a Page selected by its PageType.
 */
package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page
import de.obvolor.domain.model.TabElement

interface GetPageUseCaseByType {
    suspend fun execute(pageType: TabElement.Companion.PageType): Page
}
