/*
 * Drives the splash screen's startup: it loads data, then routes the user to onboarding, a
 * permission request, an advertisement or the player. It reports the result through one-shot
 * events and a loading flag. load runs on IO inside a minimum-duration wrapper and, when
 * onboarding is not needed, hands off to checkPermissions. That step switches to Main for
 * checkForAdvertisement, because it sets LiveData values directly. Load failures become Error
 * events that retry can restart, while failures in the later checks fall through to the next step
 * or to the player.
 */
package de.obvolor.radioapplication.features.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.usecases.FetchDataUseCase
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.advertisement.IncrementAdvertisementRestartCounterUseCase
import de.obvolor.domain.usecases.onboarding.ShouldOnboardingBeShownUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashViewModel(
  private val fetchDataUseCase: FetchDataUseCase,
  private val arePermissionsSetUseCase: ArePermissionsSetUseCase,
  private val shouldOnboardingBeShownUseCase: ShouldOnboardingBeShownUseCase,
  private val shouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase,
  private val incrementAdvertisementRestartCounterUseCase: IncrementAdvertisementRestartCounterUseCase
) : ViewModel() {

  val events = SingleLiveEvent<Event>()

  val isLoading
    get() = _isLoading

  private var _isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

  sealed class Event {
    class Error(val e: Exception) : Event()
    object NavigateToPlayer : Event()
    object NavigateToOnboarding : Event()
    object AskPermissions : Event()
    object NavigateToAdvertisement : Event()
  }

  companion object {
    val TAG = SplashViewModel::class.java.name
    /**
     * Minimum time in milliseconds that the load step occupies, so the splash stays visible even
     * when data arrives quickly.
     */
    const val MIN_TIME = 1600L
  }

  init {
    load()
  }

  fun retry() {
    load()
  }

  private fun load() {

    _isLoading.postValue(true)

    viewModelScope.launch(Dispatchers.IO) {

      runCatching {

        // The three calls run in this order, and the block's result is the onboarding flag
        // returned by the last one.
        delayAtLeast(SplashViewModel.MIN_TIME) {
          fetchDataUseCase.execute()
          incrementAdvertisementRestartCounterUseCase.execute()
          shouldOnboardingBeShownUseCase.execute()
        }

      }.onSuccess { shouldOnboardingBeShown ->

        if (shouldOnboardingBeShown) {
          _isLoading.postValue(false)
          events.postValue(Event.NavigateToOnboarding)
        } else {
          // The loading flag stays true here, because a later step clears it.
          checkPermissions()
        }
      }.onFailure {
        it.throwOrRecord()
        _isLoading.postValue(false)
        events.postValue(Event.Error(it as Exception))
      }

    }
  }

  private fun checkPermissions() {

    viewModelScope.launch(Dispatchers.IO) {
      runCatching {
        arePermissionsSetUseCase.execute()
      }.onSuccess { arePermissionsSet ->
        if (arePermissionsSet) {
          // checkForAdvertisement assigns LiveData values with .value, which must happen on the
          // main thread.
          withContext(Dispatchers.Main) {
            checkForAdvertisement()
          }
        } else {
          _isLoading.postValue(false)
          events.postValue(Event.AskPermissions)
        }
      }.onFailure {
        // A failed permission check is treated like granted permissions and continues to the
        // advertisement check.
        it.throwOrRecord()
        withContext(Dispatchers.Main) {
          checkForAdvertisement()
        }
      }
    }
  }

  private fun checkForAdvertisement() {
    runCatching {
      shouldAdvertisementBeShownUseCase.execute()
    }.onSuccess { shouldAdvertisementBeShown ->

      _isLoading.value = false
      if (shouldAdvertisementBeShown) {
        events.value = Event.NavigateToAdvertisement
      } else {
        events.value = Event.NavigateToPlayer
      }
    }.onFailure {
      // If the advertisement decision fails, the player is chosen.
      it.throwOrRecord()
      _isLoading.value = false
      events.value = Event.NavigateToPlayer
    }
  }

  // Runs f and then waits until at least minTime milliseconds have passed since the start.
  private suspend fun <T> delayAtLeast(minTime: Long, f: suspend () -> T): T {
    val time = System.currentTimeMillis()
    val result = f()
    val timeDiff = System.currentTimeMillis() - time

    // Example: if f takes 400 ms against a 1600 ms minimum, this waits the remaining 1200 ms; if f
    // takes longer than minTime, there is no extra wait.
    if (timeDiff < minTime) delay(minTime - timeDiff)

    return result
  }
}
