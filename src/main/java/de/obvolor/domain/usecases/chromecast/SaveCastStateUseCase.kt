/*
 * Declares the contract for storing a new integer cast state.
 */
package de.obvolor.domain.usecases.chromecast

interface SaveCastStateUseCase {
    fun execute(state : Int)
}
