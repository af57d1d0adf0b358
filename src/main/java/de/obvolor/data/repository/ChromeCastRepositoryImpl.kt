/*
 * Stores and reads the cast state as a plain Int through the shared-preferences data source, with
 * no mapping or checks in between.
 */
package de.obvolor.data.repository

import androidx.lifecycle.LiveData

import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.ChromeCastRepository

class ChromeCastRepositoryImpl(
    private val sharedPreferences: SharedPreferencesDataSource
) : ChromeCastRepository {


    override fun getCastState(): LiveData<Int> {
        return sharedPreferences.getCastState()
    }

    override fun saveCastState(state: Int) {
        sharedPreferences.setCastState(state)
    }
}
