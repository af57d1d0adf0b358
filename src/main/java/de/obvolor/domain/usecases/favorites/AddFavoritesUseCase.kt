package de.obvolor.domain.usecases.favorites

/**
 * Adds the media with the given id to the favorites.
 */
interface AddFavoritesUseCase {
    suspend fun execute(id: String)
}
