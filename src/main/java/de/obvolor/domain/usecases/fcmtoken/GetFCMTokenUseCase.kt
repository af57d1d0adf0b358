/*
 * Declares the contract for reading the stored FCM token synchronously as a String.
 */
package de.obvolor.domain.usecases.fcmtoken

interface GetFCMTokenUseCase {
    fun execute(): String
}
