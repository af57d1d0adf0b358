/*
 * Runs the data fetch by delegating straight to the catalogue repository.
 */
package de.obvolor.domain.usecases

import de.obvolor.domain.repositories.CatalogueRepository

class FetchDataUseCaseImpl(private val repository: CatalogueRepository): FetchDataUseCase {

	override suspend fun execute() {
		repository.fetchData()
	}
}
