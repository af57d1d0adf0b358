package de.obvolor.domain.repositories

/**
 * Reads and stores the FCM token as a plain string, without suspending.
 */
interface CopyFCMTokenRepository {
    fun getFCMToken(): String
    fun setFCMToken(token: String)
}
