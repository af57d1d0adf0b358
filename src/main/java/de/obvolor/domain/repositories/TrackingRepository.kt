package de.obvolor.domain.repositories

/**
 * Sends analytics: Firebase events, page and media views, and the isNetId flag.
 */
interface TrackingRepository {
    /**
     * The event kinds logFirebaseEvent accepts; OpenMenu carries no data.
     */
    sealed class FirebaseEvents {
        data class LoadMedia(val title: String, val type: String) : FirebaseEvents()
        data object OpenMenu : FirebaseEvents()
        data class OpenMenuPage(val title: String) : FirebaseEvents()
    }

    fun logFirebaseEvent(event: FirebaseEvents)
    suspend fun logPage(title: String)
    suspend fun logMedia(id: String)
    suspend fun isNetId(isDMHNetId: Boolean)
}
