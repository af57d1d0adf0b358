/*
 * Declares a suspending loader for the complete content of the settings page.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.model.SettingsPage

interface GetSettingsPageUseCase {
    suspend fun execute(): SettingsPage
}
