package de.obvolor.domain.usecases.features

import de.obvolor.domain.repositories.FeaturesRepository

/**
 * Answers through FeaturesRepository.isEnabled, passing the feature unchanged and returning its
 * result.
 */
class IsFeatureEnabledUseCaseImpl(private val featuresRepository: FeaturesRepository) :
    IsFeatureEnabledUseCase {
    override fun execute(feature: FeaturesRepository.Feature) = featuresRepository.isEnabled(feature)
}
