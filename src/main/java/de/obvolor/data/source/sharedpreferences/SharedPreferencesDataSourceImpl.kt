/*
 * Persists small pieces of app state in one SharedPreferences instance: the chosen backend URL
 * index, several shown or set flags, counters for visits, dismissals and restarts, the default
 * media uid and the FCM token. Each getter reads its key with a fallback default, and each setter
 * writes through the androidx edit extension, which calls apply() by default. The review check and
 * the advertisement check combine several stored values, so they only turn true after their
 * companion methods have recorded a timestamp or raised a counter.
 */
package de.obvolor.data.source.sharedpreferences

import android.content.SharedPreferences

import androidx.core.content.edit

import de.obvolor.data.BuildConfig
import de.obvolor.data.source.advertisement.AdvertisementDataSource

import java.util.Date
import java.util.concurrent.TimeUnit

class SharedPreferencesDataSourceImpl(private val sharedPreferences: SharedPreferences) :
    SharedPreferencesDataSource, AdvertisementDataSource {
    override fun getAllBackendUrls() = BuildConfig.CUE_CONTENT_URLS.toList()

    /**
     * Without a stored index the last entry of CUE_CONTENT_URLS is used; with three URLs, that is
     * index 2. The stored index is used as is, so switchBackendUrlByIndex must only receive
     * positions inside the list.
     */
    override fun getBackendUrl() = BuildConfig.CUE_CONTENT_URLS[sharedPreferences.getInt(CUE_URL_INDEX, BuildConfig.CUE_CONTENT_URLS.size - 1)]

    override fun switchBackendUrlByIndex(position: Int) {
        sharedPreferences.edit { putInt(CUE_URL_INDEX, position) }
    }

    /**
     * Uses the same default as getBackendUrl, so the reported index matches the URL that is
     * actually returned.
     */
    override fun getBackendUrlIndex() = sharedPreferences.getInt(CUE_URL_INDEX, BuildConfig.CUE_CONTENT_URLS.size - 1)

    override fun isSubscriptionSet() = sharedPreferences.getBoolean(IS_SUBSCRIPTION_SET, false)

    override fun setSubscriptionAsSet() {
        sharedPreferences.edit { putBoolean(IS_SUBSCRIPTION_SET, true) }
    }

    override fun wasShowingInfoInterrupted() = sharedPreferences.getBoolean(IS_TOPIC_INFO_INTERRUPTED, false)

    override fun setShowingInfoAsInterrupted(interrupted: Boolean) {
        sharedPreferences.edit { putBoolean(IS_TOPIC_INFO_INTERRUPTED, interrupted) }
    }

    override fun countDismissedTopicsInfo() = sharedPreferences.getInt(TOPIC_INFO_DISMISS_COUNT, 0)

    override fun increaseDismissedTopicsInfoCount() {
        // The current count is read before the edit is applied, so a stored 3 is written back as
        // 4.
        sharedPreferences.edit { putInt(TOPIC_INFO_DISMISS_COUNT, countDismissedTopicsInfo() + 1) }
    }

    /**
     * This value lives under the key "EXPLORE_SHOWN_COUNT"; changing that string would make
     * existing installations count again from 0.
     */
    override fun getVisits() = sharedPreferences.getInt(APP_VISITS, 0)

    override fun increaseVisits() {
        sharedPreferences.edit { putInt(APP_VISITS, getVisits() + 1) }
    }

    override fun setDefaultMedia(uid: String) {
        sharedPreferences.edit { putString(DEFAULT_MEDIA, uid) }
    }

    /**
     * Throws NullPointerException if setDefaultMedia has never been called, so callers must store
     * a uid first.
     */
    override fun getDefaultMedia() = sharedPreferences.getString(DEFAULT_MEDIA, null)!!

    /**
     * Returns false once the review has been shown. On the first call with no recorded
     * installation time it stores the current time and returns false, so the waiting period starts
     * at the first check, not at installation.
     */
    override fun isInAppReviewDue(): Boolean {
        return if (hasInAppReviewBeenShown()) {
            false
        } else {
            // A stored value of 0 means the installation time has not been recorded yet
            val installationTime = getInstallationTime().takeIf { it != 0L }
            if (installationTime != null) {
                val diffInMillis = Date().time - installationTime
                // Five days is 5 × 86,400,000 = 432,000,000 ms; a check made 4 days and 23 hours
                // after the first one still returns false.
                diffInMillis >= DAYS_UNTIL_DIALOG_IS_SHOWN * TimeUnit.DAYS.toMillis(1)
            } else {
                setInstallationTime(Date().time)
                false
            }
        }
    }

    override fun setInAppReviewAsShown() {
        sharedPreferences.edit { putBoolean(IN_APP_REVIEW_HAS_BEEN_SHOWN, true) }
    }

    override fun setAdvertisementAsShown(shown: Boolean) {
        sharedPreferences.edit { putBoolean(ADVERTISEMENT_HAS_BEEN_SHOWN, shown) }
    }

    // due once the app has been started RESTART_COUNT_UNTIL_ADVERTISEMENT_IS_SHOWN times, until it has been shown
    override fun shouldAdvertisementBeShown() =
        !sharedPreferences.getBoolean(ADVERTISEMENT_HAS_BEEN_SHOWN, false) &&
            sharedPreferences.getInt(RESTART_COUNTER_FOR_ADVERTISEMENT, 0) >= RESTART_COUNT_UNTIL_ADVERTISEMENT_IS_SHOWN

    /**
     * Each call adds one, so after the fifth call shouldAdvertisementBeShown returns true until
     * setAdvertisementAsShown(true) is stored; storing false makes it due again while the counter
     * stays at five or more.
     */
    override fun incrementRestartCounterForAdvertisement() {
        sharedPreferences.edit {
            putInt(RESTART_COUNTER_FOR_ADVERTISEMENT, sharedPreferences.getInt(RESTART_COUNTER_FOR_ADVERTISEMENT, 0) + 1)
        }
    }

    override fun hasOnboardingBeenShown() = sharedPreferences.getBoolean(ONBOARDING_HAS_BEEN_SHOWN, false)

    override fun setOnboardingAsShown() {
        sharedPreferences.edit { putBoolean(ONBOARDING_HAS_BEEN_SHOWN, true) }
    }

    /**
     * An unset token is returned as an empty string instead of null.
     */
    override fun getFCMToken() = sharedPreferences.getString(FCM_TOKEN, null) ?: ""

    override fun setFCMToken(token: String) {
        sharedPreferences.edit { putString(FCM_TOKEN, token) }
    }

    private fun hasInAppReviewBeenShown() = sharedPreferences.getBoolean(IN_APP_REVIEW_HAS_BEEN_SHOWN, false)

    /**
     * 0 doubles as "not recorded yet", which isInAppReviewDue relies on.
     */
    private fun getInstallationTime() = sharedPreferences.getLong(INSTALLATION_TIME, 0)

    private fun setInstallationTime(date: Long) {
        sharedPreferences.edit { putLong(INSTALLATION_TIME, date) }
    }

    /**
     * These key strings identify values already stored on devices, so changing a string, not just
     * a constant name, loses the old value.
     */
    companion object {
        const val CUE_URL_INDEX = "CUE_URL_INDEX"
        const val IS_SUBSCRIPTION_SET = "IS_SUBSCRIPTION_SET"
        const val IS_TOPIC_INFO_INTERRUPTED = "IS_TOPIC_INFO_INTERRUPTED"
        const val INSTALLATION_TIME = "INSTALLATION_TIME"
        const val APP_VISITS = "EXPLORE_SHOWN_COUNT"
        const val TOPIC_INFO_DISMISS_COUNT = "TOPIC_INFO_DISMISS_COUNT"
        const val IN_APP_REVIEW_HAS_BEEN_SHOWN = "IN_APP_REVIEW_HAS_BEEN_SHOWN"
        const val DAYS_UNTIL_DIALOG_IS_SHOWN = 5
        const val DAYS_UNTIL_ADVERTISEMENT_IS_SHOWN = 1
        const val RESTART_COUNT_UNTIL_ADVERTISEMENT_IS_SHOWN = 5
        const val ONBOARDING_HAS_BEEN_SHOWN = "ONBOARDING"
        const val ADVERTISEMENT_HAS_BEEN_SHOWN = "ADVERTISEMENT_HAS_BEEN_SHOWN"
        const val LAST_ADVERTISEMENT_ID = "LAST_ADVERTISEMENT_ID"
        const val RESTART_COUNTER_FOR_ADVERTISEMENT = "RESTART_TIMES_COUNTER_FOR_ADVERTISEMENT"
        const val ADVERTISEMENT_TIME = "ADVERTISEMENT_TIME"
        const val DEFAULT_MEDIA = "DEFAULT_MEDIA"
        const val FCM_TOKEN = "FCM_TOKEN"
    }
}
