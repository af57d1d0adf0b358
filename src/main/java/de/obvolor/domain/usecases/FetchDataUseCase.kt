/*
 * Declares one suspending action that fetches data and returns nothing.
 */
package de.obvolor.domain.usecases

interface FetchDataUseCase {
		suspend fun execute()
}
