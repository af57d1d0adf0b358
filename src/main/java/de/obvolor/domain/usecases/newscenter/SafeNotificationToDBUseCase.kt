package de.obvolor.domain.usecases.newscenter

import java.util.Date

interface SafeNotificationToDBUseCase {
    suspend fun execute(
        category: String,
        title: String,
        subtitle: String,
        url: String,
        hasBeenVisited: Boolean,
        date: Date
    )
}
