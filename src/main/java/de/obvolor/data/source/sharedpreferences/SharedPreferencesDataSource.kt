/*
 * Declares the app's stored key-value settings: the backend URL list and chosen index, flags and
 * counters for info, onboarding, in-app review and advertisement, the visit count, the default
 * media and the FCM token.
 */
package de.obvolor.data.source.sharedpreferences

interface SharedPreferencesDataSource {
    fun getAllBackendUrls(): List<String>
    fun getBackendUrl(): String
    fun switchBackendUrlByIndex(position: Int)
    fun getBackendUrlIndex(): Int
    fun isSubscriptionSet(): Boolean
    fun setSubscriptionAsSet()
    fun wasShowingInfoInterrupted(): Boolean
    fun setShowingInfoAsInterrupted(interrupted: Boolean)
    fun countDismissedTopicsInfo(): Int
    fun increaseDismissedTopicsInfoCount()
    fun getVisits(): Int
    fun increaseVisits()
    fun setDefaultMedia(uid: String)
    fun getDefaultMedia(): String
    fun isInAppReviewDue(): Boolean
    fun setInAppReviewAsShown()
    fun setAdvertisementAsShown(shown: Boolean)
    fun getFCMToken(): String
    fun setFCMToken(token: String)
    fun hasOnboardingBeenShown(): Boolean
    fun setOnboardingAsShown()
}
