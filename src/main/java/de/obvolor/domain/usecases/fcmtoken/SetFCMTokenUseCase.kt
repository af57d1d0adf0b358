/*
 * Declares the contract for storing an FCM token given as a String.
 */
package de.obvolor.domain.usecases.fcmtoken

interface SetFCMTokenUseCase {
    fun execute(token: String)
}
