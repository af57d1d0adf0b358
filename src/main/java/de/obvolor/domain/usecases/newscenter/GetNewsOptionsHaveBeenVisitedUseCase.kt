/*
 * Declares the contract for observing whether the news options have been visited.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData

interface GetNewsOptionsHaveBeenVisitedUseCase {
    fun execute(): LiveData<Boolean>
}
