/*
 * Loads one page of elements by page type, uid or numeric id and exposes its items and title as
 * LiveData. It also turns clicks on those elements into one-shot Event values for navigation,
 * links or playback. Every load and click handler runs its use cases in a viewModelScope coroutine
 * on Dispatchers.IO and hands any failure to throwOrRecord. A successful load posts items, then
 * title, then logs a page measurement. Because the class is also a LifecycleObserver, it logs that
 * measurement again on each resume once a title is known. Media clicks fetch player data, add the
 * uid to history and log tracking before posting Play.
 */
package de.obvolor.radioapplication.features.pages.page

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.model.PlayerElement
import de.obvolor.domain.model.TabElement
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.FetchElementUseCase
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.page.GetPageUseCaseById
import de.obvolor.domain.usecases.page.GetPageUseCaseByType
import de.obvolor.domain.usecases.page.GetPageUseCaseByUid
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.utils.toPlayableItem
import de.obvolor.radioapplication.utils.SingleLiveEvent
import de.jalriro.library.player.model.PlayableItem

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageViewModel(
 private val getPageUseCaseByUid: GetPageUseCaseByUid,
 private val getPageUseCaseByType: GetPageUseCaseByType,
 private val getPageUseCaseById: GetPageUseCaseById,
 private val fetchElementUseCase: FetchElementUseCase,
    private val getMediaUseCase: GetMediaUseCase,
 private val addMediaOnHistoryUseCase : AddMediaToHistoryUseCase,
 private val logEventUseCase: LogEventUseCase,
 private val logInfonlineEventUseCase:LogInfonlineEventUseCase,
 private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
): ViewModel(), LifecycleObserver {


    /**
     * Written only from IO coroutines, so the loaders use postValue rather than setValue.
     */
    private val _items = MutableLiveData<List<PageElement>>()

    val items: LiveData<List<PageElement>>
    get() = _items

    private val _title = MutableLiveData<String>()

    val title: LiveData<String>
        get() = _title

    /**
     * Filled with postValue from both background coroutines and the main thread, so every handler
     * can emit without switching dispatchers.
     */
    val events = SingleLiveEvent<PageViewModel.Event>()

    /**
     * The three loaders differ only in which use case runs and which key it gets. A thrown
     * use-case error skips posting and logging.
     */
    fun getPageByPageType(type: TabElement.Companion.PageType) {
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                getPageUseCaseByType.execute(type)
            }.onSuccess {
                // Items are posted before the title, and logPage receives the title directly
                // rather than reading the LiveData, which may not have been updated yet.
                _items.postValue(it.items)
                _title.postValue(it.title)
                logPage(it.title)
            }.onFailure {
                it.throwOrRecord()
            }
        }
    }

    fun getPageByElementUid(uid:String) {
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                getPageUseCaseByUid.execute(uid)
            }.onSuccess {
                _items.postValue(it.items)
                _title.postValue(it.title)
                logPage(it.title)
            }.onFailure {
                it.throwOrRecord()
            }
        }
    }

    fun getPageByElementId(id:Long) {
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                getPageUseCaseById.execute(id)
            }.onSuccess {
                _items.postValue(it.items)
                _title.postValue(it.title)
                logPage(it.title)
            }.onFailure {
                it.throwOrRecord()
            }
        }
    }

    /**
     * Dispatches on the element's subtype. Non-clickable kinds throw; when reached through
     * onLinkMediaPressed, that throw happens inside onSuccess, outside the runCatching that
     * fetched the element.
     */
    fun onItemClicked(element: PageElement){
        when(element){
            is PageElement.Media ->
                onMediaPressed(element)
            is PageElement.Episode ->
                onEpisodePressed(element)
            is PageElement.ButtonLinkMedia -> {
                // Resolves the button to its target element first, then feeds that element back
                // through onItemClicked.
                onLinkMediaPressed(element)
            }
            is PageElement.ButtonLinkUrl ->
                onLinkUrlPressed(element)
            //not clickable
            is PageElement.ButtonLinK,
            is PageElement.Footer,
            is PageElement.Image,
            is PageElement.Slider -> {
                throw Exception("element:${element::class.java.name} isn't clickable ")
            }
        }

    }


    /**
     * Runs only if this object has been added as an observer of some lifecycle. Before the first
     * successful load, title is null and nothing is logged.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        title.value?.let { logPage(it) }
    }

    private fun onLinkUrlPressed(element: PageElement.ButtonLinkUrl){
        // Link types other than INTERNAL and EXTERNAL produce no event.
        when(element.linkType){
            PageElement.LinkType.INTERNAL-> {
                // The button's text becomes the internal link's title.
                events.postValue(
                    Event.OpenInternalLink(
                        element.url,
                    element.text
                    )
                )
            }
            PageElement.LinkType.EXTERNAL -> {
                events.postValue(Event.OpenExternalLink(element.url))

            }
            else ->{}
        }
    }

    /**
     * The fetched element can itself be a ButtonLinkMedia, which leads to another fetch in a new
     * coroutine.
     */
    private fun onLinkMediaPressed(element: PageElement.ButtonLinkMedia) {
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                fetchElementUseCase.execute(element.uid)
            }.onSuccess {
                // Called from the IO coroutine; onItemClicked only posts events or launches
                // further coroutines, so it needs no main thread.
                onItemClicked(it)
            }.onFailure {
                it.throwOrRecord()
            }
        }
    }

    /**
     * Steps run in order: fetch, convert, record history, log, then post Play. A failure in fetch,
     * conversion or history skips Play. logMedia catches its own errors and passes them to
     * throwOrRecord.
     */
    private fun onEpisodePressed(element: PageElement.Episode) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                val playerElement: PlayerElement = getMediaUseCase.execute(element.uid)
                val item = playerElement.toPlayableItem()
                addMediaOnHistoryUseCase.execute(element.uid)
                logMedia(item)
                item
            }.onSuccess {
                events.postValue(Event.Play(it))


            }.onFailure {
                it.throwOrRecord()
            }
        }
    }

    private fun onMediaPressed(element: PageElement.Media) {

          // The numeric type picks the action: 1–3 play like an episode, 5 and 7 navigate by uid,
          // 6 opens a link, and any other value is handed to throwOrRecord without an event.
          when(element.type){
              // playable media
              1,
              2,
              3-> {
                  viewModelScope.launch(Dispatchers.IO){
                      runCatching {
                          val playerElement: PlayerElement = getMediaUseCase.execute(element.uid)
                          val item = playerElement.toPlayableItem()
                          addMediaOnHistoryUseCase.execute(element.uid)
                          logMedia(item)
                          item
                      }.onSuccess {
                          events.postValue(Event.Play(it))


                      }.onFailure {
                          it.throwOrRecord()
                      }

                  }
              }
              // opened as an element page
              5,
              7 ->{
                  events.postValue(Event.NavigateToElement(element.uid))
              }
              // linkable media
              6 -> {
                    // The cast assumes every type-6 element is a MediaLinkable; otherwise a
                    // ClassCastException is thrown on the calling thread. After the cast,
                    // element.url and element.title refer to the linkable subtype.
                    element as PageElement.MediaLinkable
                   when(element.linkType){
                       PageElement.LinkType.EXTERNAL -> events.postValue(Event.OpenExternalLink(element.url))
                       PageElement.LinkType.INTERNAL -> events.postValue(Event.OpenInternalLink(element.url,element.title))
                       else ->{}
                   }

              }
              else ->{
                  (Exception("Unknown type: ${element.type}").throwOrRecord())

              }
          }


  }
    /**
     * Suspends inside the caller's coroutine, so its three tracking calls finish before Play is
     * posted.
     */
    private suspend fun logMedia(playableItem: PlayableItem) {
        kotlin.runCatching {
            logEventUseCase.execute("loadMedia",
                Bundle().apply {
                    // Caps the title at 34 characters: a 50-character title is cut to its first
                    // 34, while a 10-character title is kept whole.
                    putString("title",   playableItem.title.substring(0,min(playableItem.title.length,34)) )
                    putString("type", playableItem.type.name )
                }
            )
            // Receives the untruncated title, unlike the event bundle above.
            logInfonlineEventUseCase.execute(
                TrackingRepository.InfolineEvents.PLAY,
                playableItem.title,
                playableItem.type.name
            )
            // Keyed by the item's id rather than its title.
            logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Media(playableItem.id))
        }.onFailure {
            it.throwOrRecord()
        }
    }

    /**
     * Starts its own IO coroutine, so it can be called from onSuccess blocks and from the
     * main-thread resume callback alike.
     */
    private fun logPage(title:String) {
        viewModelScope.launch(Dispatchers.IO){
            runCatching {
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(
                    title
                ))
            }.onFailure {
                it.throwOrRecord()
            }

        }
    }

    /**
     * Carries each click outcome to the observer of events; the receiver is expected to handle
     * each one once.
     */
    sealed class Event{
        data class NavigateToElement(
            val uid:String
        ):Event()
        /**
         * Its title comes from either a button's text or a linkable media's title.
         */
        data class OpenInternalLink(
            val url:String,
            val title:String
        ):Event()
        data class OpenExternalLink(
            val url:String
        ):Event()
        data class Play(
            val playableItem: PlayableItem
        ):Event()
    }
}
