/*
 * Stores an FCM token by forwarding it unchanged to CopyFCMTokenRepository.setFCMToken; this class
 * does no validation of its own.
 */
package de.obvolor.domain.usecases.fcmtoken

import de.obvolor.domain.repositories.CopyFCMTokenRepository

class SetFCMTokenUseCaseImpl(private val copyFCMTokenRepository: CopyFCMTokenRepository) :
    SetFCMTokenUseCase {
    override fun execute(token: String) {
        copyFCMTokenRepository.setFCMToken(token)
    }
}
