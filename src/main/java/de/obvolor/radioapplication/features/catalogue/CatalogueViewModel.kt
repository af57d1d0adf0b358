/*
 * Holds the catalogue screen's state. On creation it loads the catalogue on the IO dispatcher and
 * publishes the tabs, the optional top bar page and the first tab's title. It also emits a
 * NavigateToTab event for that first tab. Tab presses and toolbar icon presses update the title,
 * emit one-off navigation events through a SingleLiveEvent and log the opened page. A failed load
 * is passed to throwOrRecord and surfaced as an Error event.
 */
package de.obvolor.radioapplication.features.catalogue

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.TabElement
import de.obvolor.domain.usecases.menu.GetCatalogueUseCase
import de.obvolor.domain.usecases.menu.GetIsNewsCenterIndicatorActiveUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CatalogueViewModel(private val getCatalogueUseCase: GetCatalogueUseCase, private val logEventUseCase: LogEventUseCase, getIsNewsCenterIndicatorActiveUseCase: GetIsNewsCenterIndicatorActiveUseCase) : ViewModel() {

    companion object {
        val TAG: String = CatalogueViewModel::class.java.name
    }

    private val tabs: MutableLiveData<List<TabElement>> = MutableLiveData()
    private val topBar: MutableLiveData<TabElement?> = MutableLiveData()
    private val title: MutableLiveData<String> = MutableLiveData()
    private val events: SingleLiveEvent<Event> = SingleLiveEvent()
    /**
     * Starts at 0, matching the first tab that init navigates to, so pressing that tab again does
     * nothing.
     */
    private var selectedTab: Int = 0
    /**
     * Stays -1 until setNewsCenterId stores an id.
     */
    val newsCenterId: MutableLiveData<Int> = MutableLiveData(-1)
    var newsCenterIndicatorIsVisible: LiveData<Boolean> = getIsNewsCenterIndicatorActiveUseCase.execute()

    sealed class Event {
        class NavigateTo(val type: TabElement.Companion.PageType) : Event()
        class NavigateToTab(val type: TabElement.Companion.PageType, val id: Long) : Event()
        class Error(val e: Exception) : Event()
    }

    init {
        // Values are posted here because this runs off the main thread. The setters below use
        // value and so must run on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val result = kotlin.runCatching { getCatalogueUseCase.execute() }
            if (result.isSuccess) {
                val catalogue = result.getOrThrow()
                tabs.postValue(catalogue.tabs)
                // The top bar stays unset (null) when the catalogue has none, which makes
                // onToolBarIconPressed a no-op.
                if (catalogue.topBarPage != null)
                    topBar.postValue(catalogue.topBarPage)
                catalogue.tabs.firstOrNull()?.let { tab ->
                    title.postValue(tab.title)
                    events.postValue(Event.NavigateToTab(tab.type, tab.id))
                }
            }
            result.exceptionOrNull()?.let {
                Extensions.throwOrRecord(it)
                events.postValue(Event.Error(it as Exception))
            }
        }
    }

    fun getEvents(): SingleLiveEvent<Event> {
        return events
    }

    fun getSelectedTab(): Int {
        return selectedTab
    }

    fun setTitle(currentTitle: String) {
        title.value = currentTitle
    }

    /**
     * Throws through getTabTitle if tabs are not loaded or order is out of range.
     */
    fun setTitle(order: Int) {
        title.value = getTabTitle(order)
    }

    fun getTitle(): LiveData<String> {
        return title
    }

    fun getPages(): LiveData<List<TabElement>> {
        return tabs
    }

    fun getTopBar(): LiveData<TabElement?> {
        return topBar
    }

    fun onToolBarIconPressed() {
        // Ignored until a top bar page has been loaded.
        if (topBar.value == null)
            return
        val type = topBar.value!!.type
        logPage(topBar.value!!.title)
        events.value = Event.NavigateTo(type)
    }

    fun tabPressed(order: Int) {
        // Repeated presses on the current tab emit no event and log nothing.
        if (selectedTab == order)
            return
        // getTabTitle throws before any state changes for a missing or invalid tab, so selectedTab
        // keeps its old value.
        val currentTitle = getTabTitle(order)
        title.value = currentTitle
        tabs.value?.get(order)?.let {
            events.value = Event.NavigateToTab(it.type, it.id)
        }
        selectedTab = order
        logPage(currentTitle)
    }

    private fun logPage(title: String) {
        // Any failure while building or sending the tracking event is handed to throwOrRecord.
        runCatching {
            val bundle = Bundle()
            // tracked page titles are cut to at most 34 characters
            bundle.putString("title", title.substring(0, min(title.length, 34)))
            logEventUseCase.execute("openMenuPage", bundle)
        }
                .onFailure(Extensions::throwOrRecord)
    }

    private fun getTabTitle(order: Int): String {
        // For an order outside the list, get throws IndexOutOfBoundsException. If the tabs are
        // still null, execution falls through to the exception below.
        val currentTitle = tabs.value?.get(order)
        currentTitle?.let {
            return it.title
        }
        throw Exception("Tab doesn't have a title")
    }

    fun setNewsCenterId(newsId: Int) {
        newsCenterId.value = newsId
    }

}
