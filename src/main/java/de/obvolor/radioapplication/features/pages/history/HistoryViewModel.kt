/*
 * Backs the history screen: on creation it loads the history page on the IO dispatcher, hands it
 * to MirrorHistoryItems on the main thread, posts its title (or the injected default) and records
 * a page measurement. A click either just navigates when the item is already loaded in the player,
 * or fetches the media, adds it to history, logs tracking, starts playback and then emits a
 * navigation event. As a lifecycle observer it connects the player on start, disconnects it on
 * stop and logs the page again on each resume once a title exists.
 */
package de.obvolor.radioapplication.features.pages.history

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.PageElement
import de.obvolor.domain.repositories.TrackingRepository
import de.obvolor.domain.usecases.history.AddMediaToHistoryUseCase
import de.obvolor.domain.usecases.history.GetHistoryPageUseCase
import de.obvolor.domain.usecases.media.GetMediaUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.domain.usecases.tracking.LogEventUseCase
import de.obvolor.domain.usecases.tracking.LogInfonlineEventUseCase
import de.obvolor.radioapplication.utils.toPlayableItem
import de.obvolor.radioapplication.utils.SingleLiveEvent
import de.jalriro.library.player.DmhPlayer
import de.jalriro.library.player.model.PlayableItem
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoryViewModel(
  private val defaultTitle: String,
  private val player: DmhPlayer,
  private val getHistoryPageUseCase: GetHistoryPageUseCase,
  private val getMediaUseCase: GetMediaUseCase,
  private val addMediaOnHistoryUseCase: AddMediaToHistoryUseCase,
  private val logEventUseCase: LogEventUseCase,
  private val logInfonlineEventUseCase: LogInfonlineEventUseCase,
  private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
) : ViewModel(), LifecycleObserver {

  val events = SingleLiveEvent<Event>()

  /**
   * Typed as a mediator and left internal so code in the module can feed it, while observers only
   * get the read-only items view below.
   */
  internal val itemsData = MediatorLiveData<List<PageElement.MediaHistory>>()
  val items: LiveData<List<PageElement.MediaHistory>> get() = itemsData

  private val titleData = MutableLiveData<String>()
  val title: LiveData<String> get() = titleData

  init {
    getHistory()
  }

  fun onItemClicked(element: PageElement.Media) {
    // A null current item never matches, so the media is fetched and played; a match skips
    // reloading media that is already loaded.
    if (element.uid == player.info.playableItem.value?.id) {
      events.value = Event.NavigateToPlayer
    } else {
      viewModelScope.launch(Dispatchers.IO) {
        runCatching {
          // Fetch and history write share one runCatching, so a failure in either skips playback
          // and navigation.
          val playableItem = getMediaUseCase.execute(element.uid).toPlayableItem()
          addMediaOnHistoryUseCase.execute(element.uid)
          logMedia(playableItem)
          return@runCatching playableItem
        }.onSuccess {
          player.playlist.set(it)
          player.play()
          // postValue because this runs on the IO dispatcher, unlike the direct value assignment
          // in the branch above.
          events.postValue(Event.NavigateToPlayer)
        }.onFailure { Extensions.throwOrRecord(it) }
      }
    }
  }

  fun isPlaying(mediaId: String): LiveData<Boolean> {
    // Each call builds a new LiveData that is true only while the player's current item has this
    // id.
    return Transformations.map(player.info.playableItem) {
      it.id == mediaId
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  private fun onLifeCycleStart() {
    player.connect()
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  private fun onLifeCycleResume() {
    // Nothing is logged until getHistory has posted a title; getHistory logs the first page view
    // itself.
    titleData.value?.let { logPage(it) }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  private fun onLifeCycleStop() {
    player.disconnect()
  }

  private fun getHistory() {
    viewModelScope.launch(Dispatchers.IO) {
      runCatching {
        return@runCatching getHistoryPageUseCase.execute()
      }.onSuccess {
        withContext(Dispatchers.Main, MirrorHistoryItems(this@HistoryViewModel, it))
        // A page with no title falls back to the constructor's defaultTitle.
        val title = it.title ?: defaultTitle
        titleData.postValue(title)
        logPage(title)
      }.onFailure { Extensions.throwOrRecord(it) }
    }
  }

  private suspend fun logMedia(playableItem: PlayableItem) {
    runCatching {
      logEventUseCase.execute("loadMedia", Bundle().apply {
        // Caps the title at 34 characters: a 50-character title keeps its first 34, a 10-character
        // one stays whole.
        putString("title", playableItem.title.substring(0, min(playableItem.title.length, 34)))
        putString("type", playableItem.type.name)
      })
      logInfonlineEventUseCase.execute(
        event = TrackingRepository.InfolineEvents.PLAY,
        programName = playableItem.title,
        programType = playableItem.type.name
      )
      logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Media(playableItem.id))
    }.onFailure { Extensions.throwOrRecord(it) }
  }

  private fun logPage(title: String) {
    viewModelScope.launch(Dispatchers.IO) {
      runCatching {
        logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(title))
      }.onFailure { Extensions.throwOrRecord(it) }
    }
  }

  /**
   * Navigation is the only event this view model emits.
   */
  sealed class Event {
    object NavigateToPlayer : Event()
  }
}
