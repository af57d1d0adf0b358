package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

class SetInterestStateUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SetInterestStateUseCase {
    override suspend fun execute(category: NewsCenterRepository.NotificationCategory, isActive: Boolean) {
        newsCenterRepository.enableInterest(category, isActive)
    }
}
