package de.obvolor.domain.usecases.page

import de.obvolor.domain.model.Page

/**
 * Loads a page by its uid, as a suspending call.
 */
interface GetPageUseCaseByUid {
    suspend fun execute(uid: String): Page
}
