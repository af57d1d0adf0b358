/*
 * Stores a cast state by passing the integer straight to ChromeCastRepository.saveCastState, with
 * no checks or mapping here.
 */
package de.obvolor.domain.usecases.chromecast

import de.obvolor.domain.repositories.ChromeCastRepository

class SaveCastStateUseCaseImpl(private val chromeCastRepository: ChromeCastRepository) : SaveCastStateUseCase {
    override fun execute(state : Int){
        chromeCastRepository.saveCastState(state)
    }
}
