/*
 * Decides where the consent flow goes next. It starts by queuing ShowUsercentrics. After the
 * consent UI reports back or fails, it updates permissions and asks whether an advertisement
 * should follow. It then emits NavigateToAdvertisement or Finish.
 */
package de.obvolor.radioapplication.features.usercentrics

import androidx.lifecycle.ViewModel

import com.google.firebase.crashlytics.FirebaseCrashlytics

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.permissions.UpdatePermissionsUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent

class UsercentricsViewModel(
    private val updatePermissionsUseCase: UpdatePermissionsUseCase,
    private val shouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase
) : ViewModel() {

    companion object {
        val TAG = UsercentricsViewModel::class.java.name
    }

    sealed class Event {
        object ShowUsercentrics : Event()
        object Finish : Event()
        object NavigateToAdvertisement : Event()
    }

    val events = SingleLiveEvent<Event>()

    /**
     * Set at construction, so the fragment's first observer receives the request to show the
     * consent UI.
     */
    init {
        events.value = Event.ShowUsercentrics
    }

    fun onPermissionsUpdated() {
        val result = runCatching {
            updatePermissionsUseCase.execute()
            checkForAdvertisement()
        }

        // If the update throws, the error is passed to Extensions.throwOrRecord and the
        // advertisement check still runs, so the flow continues.
        result.exceptionOrNull()?.run {
            Extensions.throwOrRecord(this)
            checkForAdvertisement()
        }
    }

    fun onError(e: Exception) {
        FirebaseCrashlytics.getInstance().recordException(e)
        checkForAdvertisement()
    }

    private fun checkForAdvertisement() {
        val result = runCatching {
            shouldAdvertisementBeShownUseCase.execute()
        }

        result.onSuccess { shouldAdvertisementBeShown ->
            events.value = if (shouldAdvertisementBeShown) {
                Event.NavigateToAdvertisement
            } else {
                Event.Finish
            }
        }

        // If the check itself fails, Finish is emitted, so the advertisement is skipped rather
        // than the screen being left without an outcome.
        result.exceptionOrNull()?.run {
            Extensions.throwOrRecord(this)
            events.value = Event.Finish
        }
    }
}
