/*
 * Builds the settings page as one ordered list of elements. A settings section with autoplay,
 * sound quality, buffer size and history reset comes first, then an information section. Most
 * entries are fixed here. The page title and a block of information elements come from the
 * settings repository, and one link depends on a build flag. SettingsPage receives the elements in
 * the order they are added.
 */
package de.obvolor.domain.usecases.settings

import de.obvolor.domain.BuildConfig
import de.obvolor.domain.model.BufferSize
import de.obvolor.domain.model.SettingsElement
import de.obvolor.domain.model.SettingsPage
import de.obvolor.domain.model.SoundQuality
import de.obvolor.domain.repositories.SettingsRepository

class GetSettingsPageUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetSettingsPageUseCase {
    override suspend fun execute(): SettingsPage = SettingsPage(
        pageTitle = settingsRepository.getPageTitle(),
        pageElements = arrayListOf<SettingsElement>().apply {
            add(SettingsElement.SectionTitle(SettingsElement.SectionTitle.Companion.TitleType.TITLE_TYPE_SETTINGS))
            add(SettingsElement.PlayerSwitch(SettingsElement.PlayerSwitch.SwitchType.AUTOPLAY))
            // Each SoundQuality constant becomes one option, labelled by its enum name and kept in
            // declaration order, so adding a constant adds an option.
            val soundQualities = SoundQuality.values().map { SettingsElement.SettingsOption.Option(it.name) }
            add(SettingsElement.SettingsOption(options = soundQualities, optionType = SettingsElement.SettingsOption.OptionType.SOUND_QUALITY))
            // Buffer size options are built the same way, one per BufferSize constant.
            val bufferSizes = BufferSize.values().map { SettingsElement.SettingsOption.Option(it.name) }
            add(SettingsElement.SettingsOption(options = bufferSizes, optionType = SettingsElement.SettingsOption.OptionType.BUFFER_SIZE))
            add(
                SettingsElement.ButtonAction(
                    SettingsElement.ColorTint.LIGHT,
                    SettingsElement.ButtonAction.ActionType.RESET_HISTORY
                )
            )
            add(SettingsElement.SectionTitle(SettingsElement.SectionTitle.Companion.TitleType.TITLE_TYPE_INFORMATIONS))
            // Elements from the repository go between the information title and the trailing
            // links, in the order the repository returns them.
            addAll(settingsRepository.getPageElements())
            add(SettingsElement.ArrowLink(SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_USERCENTRICS))
            // The news center link is added only when the build config flag NEWSCENTER_ENABLED is
            // true; otherwise the list goes straight to the footer.
            if (BuildConfig.NEWSCENTER_ENABLED) add(SettingsElement.ArrowLink(SettingsElement.ArrowLink.ArrowLinkType.ARROW_LINK_NEWSCENTER))
            // The footer is always the last element.
            add(SettingsElement.Footer("FOOTER_VERSION"))
        }
    )
}
