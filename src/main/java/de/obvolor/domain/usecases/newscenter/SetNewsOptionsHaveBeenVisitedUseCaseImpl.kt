/*
 * Records that the news options were visited by calling
 * NewsCenterRepository.setNewsOptionsHaveBeenVisited; it passes no flag, so this use case offers
 * no way to pass false.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.repositories.NewsCenterRepository

class SetNewsOptionsHaveBeenVisitedUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : SetNewsOptionsHaveBeenVisitedUseCase {
    override suspend fun execute() {
        newsCenterRepository.setNewsOptionsHaveBeenVisited()
    }
}
