package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.domain.model.NewsCenterOptionsPage
import de.obvolor.domain.repositories.NewsCenterRepository

class GetNewsCenterOptionsPageUseCaseImpl(
    private val newsCenterRepository: NewsCenterRepository
) : GetNewsCenterOptionsPageUseCase {
    override fun execute(): NewsCenterOptionsPage {
        val switches = mutableListOf<NewsCenterOptionSwitch>()

        switches.add(
            NewsCenterOptionSwitch(
                NewsCenterOptionSwitch.SwitchType.NEWS,
                newsCenterRepository.isInterestEnabled(NewsCenterRepository.NotificationCategory.News)
            )
        )
        switches.add(
            NewsCenterOptionSwitch(
                NewsCenterOptionSwitch.SwitchType.LIVESTREAM,
                newsCenterRepository.isInterestEnabled(NewsCenterRepository.NotificationCategory.Livestream)
            )
        )
        switches.add(
            NewsCenterOptionSwitch(
                NewsCenterOptionSwitch.SwitchType.CITYLIGHTS,
                newsCenterRepository.isInterestEnabled(NewsCenterRepository.NotificationCategory.Citylights)
            )
        )
        switches.add(
            NewsCenterOptionSwitch(
                NewsCenterOptionSwitch.SwitchType.EVENTS,
                newsCenterRepository.isInterestEnabled(NewsCenterRepository.NotificationCategory.Events)
            )
        )
        switches.add(
            NewsCenterOptionSwitch(
                NewsCenterOptionSwitch.SwitchType.WEATHER,
                newsCenterRepository.isInterestEnabled(NewsCenterRepository.NotificationCategory.Weather)
            )
        )

        return NewsCenterOptionsPage(
            "",
            switches
        )
    }
}
