/*
 * Parses the bundled raw onboarding resource with Gson on every call, with no caching.
 */
package de.obvolor.data.source.onboarding

import android.content.Context
import com.google.gson.Gson
import de.obvolor.data.source.onboarding.dto.OnboardingData
import de.obvolor.radioapplication.R

/** The onboarding content ships with the app. */
class OnboardingDataSourceImpl(private val context: Context) : OnboardingDataSource {
    override fun getOnboardingData(): OnboardingData =
        context.resources.openRawResource(R.raw.onboarding).reader().use {
            Gson().fromJson(it, OnboardingData::class.java)
        }
}
