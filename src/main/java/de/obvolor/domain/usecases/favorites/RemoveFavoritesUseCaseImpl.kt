package de.obvolor.domain.usecases.favorites

import de.obvolor.domain.repositories.FavoritesRepository

/**
 * Removes a favorite by passing the id straight to FavoritesRepository.removeFavorite.
 */
class RemoveFavoritesUseCaseImpl(private val favoritesRepository: FavoritesRepository) : RemoveFavoritesUseCase {
    override suspend fun execute(id: String) = favoritesRepository.removeFavorite(id)
}
