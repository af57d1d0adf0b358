package de.obvolor.domain.usecases.favorites

import de.obvolor.domain.repositories.FavoritesRepository

/**
 * Returns FavoritesRepository's per-id favorite flow as it is.
 */
class IsFavoriteUseCaseImpl(private val favoritesRepository: FavoritesRepository) : IsFavoriteUseCase {
    override fun execute(id: String) = favoritesRepository.isFavorite(id)
}
