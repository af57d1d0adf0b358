/*
 * Passes the FCM token unchanged between the CopyFCMTokenRepository contract and
 * SharedPreferencesDataSource, reading with getFCMToken and writing with setFCMToken, with no
 * logic of its own.
 */
package de.obvolor.data.repository

import de.obvolor.data.source.sharedpreferences.SharedPreferencesDataSource
import de.obvolor.domain.repositories.CopyFCMTokenRepository

class CopyFCMTokenRepositoryImpl(private val sharedPreferencesDataSource: SharedPreferencesDataSource) : CopyFCMTokenRepository {
    override fun getFCMToken() = sharedPreferencesDataSource.getFCMToken()
    override fun setFCMToken(token: String) = sharedPreferencesDataSource.setFCMToken(token)
}
