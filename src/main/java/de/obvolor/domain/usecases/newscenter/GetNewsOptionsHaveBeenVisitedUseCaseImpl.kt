/*
 * Reports whether the news options were visited by returning NewsCenterRepository's LiveData as
 * is, without reading or caching the value in this class.
 */
package de.obvolor.domain.usecases.newscenter

import androidx.lifecycle.LiveData
import de.obvolor.domain.repositories.NewsCenterRepository

class GetNewsOptionsHaveBeenVisitedUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetNewsOptionsHaveBeenVisitedUseCase {
    override fun execute(): LiveData<Boolean> {
        return newsCenterRepository.getNewsOptionsHaveBeenVisited()
    }
}
