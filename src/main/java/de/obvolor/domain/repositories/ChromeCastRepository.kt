/*
 * Saves an integer cast state and exposes it for observation.
 */
package de.obvolor.domain.repositories

import androidx.lifecycle.LiveData

interface ChromeCastRepository {
    fun getCastState(): LiveData<Int>
    fun saveCastState(state: Int)
}
