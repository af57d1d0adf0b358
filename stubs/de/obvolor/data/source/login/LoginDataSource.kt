// Stand-in for the sign-in service behind login (FeaturesRepository.Feature.AZURE_LOGIN; the code names no SDK).
// It is not rebuilt: logging in or registering marks the user as logged in for the app's run, or fails with
// `failure` when that is set.
package de.obvolor.data.source.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class LoginDataSource {

    private val loggedIn = MutableStateFlow(false)

    var failure: Exception? = null

    fun isLoggedIn(): Flow<Boolean> = loggedIn

    fun logIn() {
        failure?.let { throw it }
        loggedIn.value = true
    }

    fun register() = logIn()
}
