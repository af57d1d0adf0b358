/*
 * Reads the FCM token by returning whatever CopyFCMTokenRepository.getFCMToken gives, on the
 * caller's thread and without suspending.
 */
package de.obvolor.domain.usecases.fcmtoken

import de.obvolor.domain.repositories.CopyFCMTokenRepository

class GetFCMTokenUseCaseImpl(private val copyFCMTokenRepository: CopyFCMTokenRepository) :
    GetFCMTokenUseCase {
    override fun execute(): String {
        return copyFCMTokenRepository.getFCMToken()
    }
}
