package de.obvolor.domain.repositories

/**
 * Tells whether a Feature is enabled; AZURE_LOGIN is its only value.
 */
interface FeaturesRepository {

    enum class Feature { AZURE_LOGIN }

    fun isEnabled(feature: Feature): Boolean
}
