/*
 * Exposes the backend URL list and the chosen index, and switches the choice by index, all through
 * SharedPreferencesDataSource; later reads of getBackendUrlIndex pick up the switch.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.SwitchBackendsRepository

class SwitchBackendsRepositoryImpl(private val sharedPreferencesDataSource: SharedPreferencesDataSource) : SwitchBackendsRepository {
    override fun getAllBackendUrls() = sharedPreferencesDataSource.getAllBackendUrls()
    override fun getBackendIndex() = sharedPreferencesDataSource.getBackendUrlIndex()
    override fun setBackendIndex(index: Int) = sharedPreferencesDataSource.switchBackendUrlByIndex(index)
}
