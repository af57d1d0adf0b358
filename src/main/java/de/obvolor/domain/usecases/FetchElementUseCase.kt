/*
 * Looks up one media element by its action id and may return null.
 */
package de.obvolor.domain.usecases

import de.obvolor.domain.model.PageElement

interface FetchElementUseCase {
		suspend fun execute(actionId: String): PageElement.Media?
}
