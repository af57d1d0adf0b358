/*
 * Exposes the news center indicator flag by returning the LiveData from NewsCenterRepository
 * directly; this class holds no state, so each call asks the repository again.
 */
package de.obvolor.domain.usecases.menu

import androidx.lifecycle.LiveData
import de.obvolor.domain.repositories.NewsCenterRepository

class GetIsNewsCenterIndicatorActiveUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetIsNewsCenterIndicatorActiveUseCase {
    override fun execute(): LiveData<Boolean> {
        return newsCenterRepository.getIsNewsCenterIndicatorActive()
    }
}
