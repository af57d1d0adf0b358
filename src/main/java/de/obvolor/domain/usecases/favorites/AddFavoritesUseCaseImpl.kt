package de.obvolor.domain.usecases.favorites

import de.obvolor.domain.repositories.FavoritesRepository

/**
 * Adds a favorite by passing the id to FavoritesRepository.addFavorite.
 */
class AddFavoritesUseCaseImpl(private val favoritesRepository: FavoritesRepository) : AddFavoritesUseCase {
    override suspend fun execute(id: String) = favoritesRepository.addFavorite(id)
}
