package de.obvolor.domain.usecases.favorites

import de.obvolor.domain.repositories.FavoritesRepository

/**
 * Returns FavoritesRepository's favorites flow as it is, without mapping.
 */
class GetFavoritesUseCaseImpl(private val favoritesRepository: FavoritesRepository) : GetFavoritesUseCase {
    override fun execute() = favoritesRepository.getFavorites()
}
