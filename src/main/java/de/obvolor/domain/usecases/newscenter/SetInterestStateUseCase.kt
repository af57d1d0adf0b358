package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

interface SetInterestStateUseCase {
    suspend fun execute(category: NewsCenterRepository.NotificationCategory, isActive: Boolean)
}
