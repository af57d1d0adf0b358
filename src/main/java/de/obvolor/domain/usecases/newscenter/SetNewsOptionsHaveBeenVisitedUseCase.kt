/*
 * Declares a suspending contract, taking no argument, for recording that the news options were
 * visited.
 */
package de.obvolor.domain.usecases.newscenter

interface SetNewsOptionsHaveBeenVisitedUseCase {
    suspend fun execute()
}
