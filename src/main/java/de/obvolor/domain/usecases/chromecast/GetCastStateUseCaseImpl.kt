/*
 * Supplies the cast state by returning the LiveData from ChromeCastRepository.getCastState
 * unchanged, so observers see that repository's updates directly.
 */
package de.obvolor.domain.usecases.chromecast

import androidx.lifecycle.LiveData
import de.obvolor.domain.repositories.ChromeCastRepository

class GetCastStateUseCaseImpl(private val chromeCastRepository: ChromeCastRepository) :
    GetCastStateUseCase {
    override fun execute(): LiveData<Int> {
        return chromeCastRepository.getCastState()
    }
}
