package de.obvolor.data.source.onboarding.dto

/** The onboarding content (res/raw/onboarding.json): every field may be left out. */
data class OnboardingData(
    val title: String?,
    val icon: String?,
    val descr: String?,
    val bulletPoints: List<String>?,
    val btnText: String?
)
