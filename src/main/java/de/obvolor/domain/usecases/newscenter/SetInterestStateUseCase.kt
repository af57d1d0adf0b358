/*
 * Declares a suspending contract for turning a news topic's interest on or off.
 */
package de.obvolor.domain.usecases.newscenter

interface SetInterestStateUseCase {
    suspend fun execute(topic: String, isActive: Boolean)
}
