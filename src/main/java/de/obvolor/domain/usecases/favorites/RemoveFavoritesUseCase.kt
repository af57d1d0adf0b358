package de.obvolor.domain.usecases.favorites

/**
 * Removes the media with the given id from the favorites.
 */
interface RemoveFavoritesUseCase {
    suspend fun execute(id: String)
}
