package de.obvolor.domain.usecases.favorites

import kotlinx.coroutines.flow.Flow

/**
 * Streams whether the given id is currently a favorite.
 */
interface IsFavoriteUseCase {
    fun execute(id: String): Flow<Boolean>
}
