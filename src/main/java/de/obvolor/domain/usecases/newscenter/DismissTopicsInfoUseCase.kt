package de.obvolor.domain.usecases.newscenter

/**
 * Records one dismissal of the topics info, without suspending.
 */
interface DismissTopicsInfoUseCase {
    fun execute()
}
