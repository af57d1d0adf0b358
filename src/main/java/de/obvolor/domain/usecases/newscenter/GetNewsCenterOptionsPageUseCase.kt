package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.model.NewsCenterOptionsPage

interface GetNewsCenterOptionsPageUseCase {
    fun execute(): NewsCenterOptionsPage
}
