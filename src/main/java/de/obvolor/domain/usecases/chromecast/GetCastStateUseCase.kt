/*
 * Declares the contract for reading the cast state as observable integer LiveData.
 */
package de.obvolor.domain.usecases.chromecast

import androidx.lifecycle.LiveData

interface GetCastStateUseCase {
    fun execute(): LiveData<Int>
}
