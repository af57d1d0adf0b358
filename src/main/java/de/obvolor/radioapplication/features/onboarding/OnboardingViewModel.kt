/*
 * Loads the onboarding content when the view model is created and exposes the page items and the
 * button text as LiveData. It also drives one chain of checks that ends in a single navigation
 * event. A button press records onboarding as shown, then checks permissions on the IO dispatcher,
 * then asks whether an advertisement should be shown. Failing lookups do not stop the chain: each
 * step falls through to the next step, or to the player. Because the later steps run on a
 * background thread, they emit events with postValue rather than setValue.
 */
package de.obvolor.radioapplication.features.onboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import de.obvolor.data.utils.Extensions
import de.obvolor.domain.model.OnboardingPageElement
import de.obvolor.domain.usecases.advertisement.GetShouldAdvertisementBeShownUseCase
import de.obvolor.domain.usecases.onboarding.FetchOnboardingPageUseCase
import de.obvolor.domain.usecases.onboarding.SetOnboardingAsShownUseCase
import de.obvolor.domain.usecases.permissions.ArePermissionsSetUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes each use case through its constructor; none of them is created here.
 */
class OnboardingViewModel(
    private val fetchOnboardingPageUseCase: FetchOnboardingPageUseCase,
    private val setOnboardingAsShownUseCase: SetOnboardingAsShownUseCase,
    private val arePermissionsSetUseCase: ArePermissionsSetUseCase,
    private val getShouldAdvertisementBeShownUseCase: GetShouldAdvertisementBeShownUseCase,
) : ViewModel() {

    companion object {
        val TAG: String = OnboardingViewModel::class.java.name
    }

    sealed class Event {
        object NavigateToPlayer : Event()
        object AskPermissions : Event()
        object ShowDefaultBtnValue : Event()
        object NavigateToAdvertisement : Event()
    }

    val events = SingleLiveEvent<Event>()
    private val mutableItems = MutableLiveData<List<OnboardingPageElement>>()
    private val mutableBtnText = MutableLiveData<String>()

    val items: LiveData<List<OnboardingPageElement>> get() = mutableItems
    val btnText: LiveData<String> get() = mutableBtnText

    /**
     * Starts loading while the view model is constructed, so the items are usually there before
     * the view first observes them.
     */
    init {
        loadOnboardingPage()
    }

    fun onButtonPressed() {
        setOnboardingAsShownUseCase.execute()
        checkPermissions()
    }

    // region private methods

    private fun loadOnboardingPage() {
        // Runs synchronously with setValue, so this must happen on the thread that constructs the
        // view model; LiveData requires that to be the main thread.
        runCatching {
            fetchOnboardingPageUseCase.execute()
        }.onSuccess {
            mutableItems.value = it.items
            it.btnText?.let { btn ->
                mutableBtnText.value = btn
            }
            // With no text from the page, the view is told to show its own default label instead.
            if (it.btnText == null) {
                events.value = Event.ShowDefaultBtnValue
            }
        }.onFailure {
            Extensions.throwOrRecord(it)
            // If the page cannot be loaded, onboarding is skipped and the chain starts without
            // waiting for the button.
            checkPermissions()
        }
    }

    /**
     * This is the only step that switches threads, and checkForAdvertisement runs inside this same
     * coroutine.
     */
    private fun checkPermissions() = viewModelScope.launch(Dispatchers.IO) {
        runCatching {
            arePermissionsSetUseCase.execute()
        }.onSuccess {
            if (it) {
                checkForAdvertisement()
            } else {
                events.postValue(Event.AskPermissions)
            }
        }.onFailure {
            // A failed permission lookup is handled like granted permissions and goes on to the
            // advertisement check.
            Extensions.throwOrRecord(it)
            checkForAdvertisement()
        }
    }

    private fun checkForAdvertisement() {
        runCatching {
            getShouldAdvertisementBeShownUseCase.execute()
        }.onSuccess {
            if (it) {
                events.postValue(Event.NavigateToAdvertisement)
            } else {
                events.postValue(Event.NavigateToPlayer)
            }
        }.onFailure {
            Extensions.throwOrRecord(it)
            // Any failure here falls back to the player, so the chain always emits one navigation
            // event.
            events.postValue(Event.NavigateToPlayer)
        }
    }

    // endregion
}
