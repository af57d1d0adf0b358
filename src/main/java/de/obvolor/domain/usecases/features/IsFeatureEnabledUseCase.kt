package de.obvolor.domain.usecases.features

import de.obvolor.domain.repositories.FeaturesRepository

/**
 * Tells whether a given feature is switched on, without suspending.
 */
interface IsFeatureEnabledUseCase {
    fun execute(feature: FeaturesRepository.Feature): Boolean
}
