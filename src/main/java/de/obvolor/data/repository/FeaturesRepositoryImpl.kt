package de.obvolor.data.repository

import de.obvolor.domain.repositories.FeaturesRepository

/** The features this build of the app has; the Koin definition names them. */
class FeaturesRepositoryImpl(private val features: Set<FeaturesRepository.Feature>) : FeaturesRepository {
    /**
     * A feature is enabled only if it was passed in the set.
     */
    override fun isEnabled(feature: FeaturesRepository.Feature) = feature in features
}
