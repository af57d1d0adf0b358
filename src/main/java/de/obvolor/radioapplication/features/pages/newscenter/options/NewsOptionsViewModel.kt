/*
 * Backs the news center options page, where the user turns notification categories on and off.
 * Construction stores the title, loads the page's switches synchronously into the items LiveData
 * and, on the IO dispatcher, marks the options as visited. Each click on a switch saves the
 * opposite of that switch's current state for its category, also on the IO dispatcher. When
 * registered as a lifecycle observer, every resume logs a page measurement under the current
 * title. Every failure goes to Extensions.throwOrRecord, and a failed page load also emits an
 * Error event.
 */
package de.obvolor.radioapplication.features.pages.newscenter.options

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.NewsCenterOptionSwitch
import de.obvolor.domain.repositories.NewsCenterRepository
import de.obvolor.domain.usecases.newscenter.GetNewsCenterOptionsPageUseCase
import de.obvolor.domain.usecases.newscenter.SetInterestStateUseCase
import de.obvolor.domain.usecases.newscenter.SetNewsOptionsHaveBeenVisitedUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsOptionsViewModel(
    title: String,
    private val getNewsCenterOptionsPageUseCase: GetNewsCenterOptionsPageUseCase,
    val setInterestStateUseCase: SetInterestStateUseCase,
    private val setNewsOptionsHaveBeenVisitedUseCase: SetNewsOptionsHaveBeenVisitedUseCase,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
) : ViewModel(), LifecycleObserver {

    companion object {
        val TAG: String = NewsOptionsViewModel::class.java.name
    }

    /**
     * One-shot events for the view; the only one sent is Error, from getPage.
     */
    private val events = SingleLiveEvent<Event>()
    private val items: MutableLiveData<List<NewsCenterOptionSwitch>> = MutableLiveData()
    val title: MutableLiveData<String> = MutableLiveData()

    init {
        // Set before anything else, because onLifeCycleResume reads title.value with a non-null
        // assertion.
        this.title.value = title
        // Runs on the constructing thread, not in a coroutine, so the use case blocks construction
        // and the LiveData values are set with setValue directly.
        getPage()
        setNewsOptionsHaveBeenVisited()
    }


    fun getEvents(): SingleLiveEvent<Event> {
        return events
    }

    fun getItems(): MutableLiveData<List<NewsCenterOptionSwitch>> {
        return items
    }


    // Toggles the interest state of the clicked category
    fun onItemClicked(element: NewsCenterOptionSwitch) {
        viewModelScope.launch(Dispatchers.IO) {
            // A switch whose isActive holds null is ignored; otherwise the opposite is saved, so a
            // switch showing true makes its category false.
            element.isActive.value?.let { isActive ->
                kotlin.runCatching {
                    // Each of the five handled switch types maps to the category of the same name.
                    when (element.switchType) {
                        NewsCenterOptionSwitch.SwitchType.WEATHER -> {
                            setInterestStateUseCase.execute(
                                NewsCenterRepository.NotificationCategory.Weather,
                                !isActive
                            )
                        }

                        NewsCenterOptionSwitch.SwitchType.EVENTS -> {
                            setInterestStateUseCase.execute(
                                NewsCenterRepository.NotificationCategory.Events,
                                !isActive
                            )
                        }

                        NewsCenterOptionSwitch.SwitchType.CITYLIGHTS -> {
                            setInterestStateUseCase.execute(
                                NewsCenterRepository.NotificationCategory.Citylights,
                                !isActive
                            )
                        }

                        NewsCenterOptionSwitch.SwitchType.NEWS -> {
                            setInterestStateUseCase.execute(
                                NewsCenterRepository.NotificationCategory.News,
                                !isActive
                            )
                        }

                        NewsCenterOptionSwitch.SwitchType.LIVESTREAM -> {
                            setInterestStateUseCase.execute(
                                NewsCenterRepository.NotificationCategory.Livestream,
                                !isActive
                            )
                        }

                        else -> throw IllegalStateException("switchType: ${element.switchType} not allowed")
                    }
                }.onFailure {
                    e ->
                    Extensions.throwOrRecord(e)
                }
            }
        }
    }

    /**
     * Called only if this instance has been added as an observer to a lifecycle, and again on
     * every resume, so each return to the page logs a new measurement.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        logPage(title.value!!)
    }

    private fun getPage() {
        // Both a successful load and a failed one set LiveData, so observers always get either
        // items or an error.
        runCatching {
            getNewsCenterOptionsPageUseCase.execute()
        }.onSuccess { page ->
            getItems().value = page.items
        }.onFailure { e ->
            Extensions.throwOrRecord(e)
            // Sent after throwOrRecord, so it is only reached when that call returns rather than
            // throws.
            getEvents().value = Event.Error(e as Exception)
        }
    }


    sealed class Event {
        data class Error(val e: Exception) : Event()
    }

    private fun setNewsOptionsHaveBeenVisited() {
        // Fire-and-forget: the result is not shown to the view, and failures are only recorded.
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                setNewsOptionsHaveBeenVisitedUseCase.execute()
            }.onFailure { e ->
                Extensions.throwOrRecord(e)
            }
        }
    }

    private fun logPage(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                // The title read at resume time is logged as the page name.
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(title))
            }.onFailure { e ->
                Extensions.throwOrRecord(e)
            }
        }
    }


}
