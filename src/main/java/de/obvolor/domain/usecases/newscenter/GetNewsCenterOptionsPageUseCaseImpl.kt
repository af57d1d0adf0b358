/*
 * Builds the news options page state by combining one subscription Flow per topic in
 * BuildConfig.NEWSCENTER_TOPICS into a single map from topic to subscribed flag.
 */
package de.obvolor.domain.usecases.newscenter

import de.obvolor.domain.BuildConfig
import de.obvolor.domain.repositories.SettingsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class GetNewsCenterOptionsPageUseCaseImpl(
    private val settingsRepository: SettingsRepository
) : GetNewsCenterOptionsPageUseCase {
    /**
     * combine emits only after every topic flow has emitted once, then emits the whole map again
     * whenever any one changes; zip pairs states with topics by position, so topics [a, b] with
     * states [true, false] give {a=true, b=false}.
     */
    override fun execute(): Flow<Map<String, Boolean>> =
        combine(BuildConfig.NEWSCENTER_TOPICS.map { settingsRepository.isTopicSubscribed(it) }) { states ->
            BuildConfig.NEWSCENTER_TOPICS.zip(states).toMap()
        }
}
