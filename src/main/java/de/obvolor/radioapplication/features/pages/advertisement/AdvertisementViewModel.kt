/*
 * Loads one advertisement page when the view model is created and publishes its fields through
 * LiveData for the view. The load runs in a coroutine on the IO dispatcher. A failed load hands
 * the error to throwOrRecord and sends a one-shot event to go to the player. A button click marks
 * the ad as shown and emits the loaded URL. When registered as a lifecycle observer, each resume
 * logs a page measurement with the current title.
 */
package de.obvolor.radioapplication.features.pages.advertisement

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.obvolor.data.utils.Extensions.throwOrRecord
import de.obvolor.domain.model.AdvertisementElement
import de.obvolor.domain.usecases.advertisement.GetAdvertisementPageUseCase
import de.obvolor.domain.usecases.advertisement.SetAdvertisementAsShownUseCase
import de.obvolor.domain.usecases.tracking.LogBasicMeasurementUseCase
import de.obvolor.radioapplication.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdvertisementViewModel(
    private var getAdvertisementPageUseCase: GetAdvertisementPageUseCase,
    private val setAdvertisementAsShownUseCase: SetAdvertisementAsShownUseCase,
    private val logBasicMeasurementUseCase: LogBasicMeasurementUseCase
) : ViewModel(), LifecycleObserver {


    /**
     * One-shot events drive navigation: opening the ad link or leaving for the player.
     */
    val events = SingleLiveEvent<Event>()

    private val _header = MutableLiveData<String>()
    private val _subHeader = MutableLiveData<String>()
    private val _buttonUrl = MutableLiveData<String>()
    private val _buttonText = MutableLiveData<String>()
    private val _imageUrl = MutableLiveData<String>()
    /**
     * True only when the page's shapeType equals the SQUARED constant's name. For example,
     * "SQUARED" gives true and any other text gives false.
     */
    private val _imageIsSquare = MutableLiveData<Boolean>()

    init {
        getAdvertisement()
    }

    fun onButtonClicked() {
        // Marking runs synchronously on the caller's thread before the link event is posted.
        setAdvertisementAsShown()
        // Needs a finished load, because _buttonUrl holds no value until then.
        events.postValue(Event.OpenExternalLink(_buttonUrl.value!!))
    }

    fun getTitle(): LiveData<String> {
        return _header
    }

    fun getSubHeader(): LiveData<String> {
        return _subHeader
    }

    fun getButtonText(): LiveData<String> {
        return _buttonText
    }

    fun getUrl(): LiveData<String> {
        return _buttonUrl
    }

    fun getImageUrl(): LiveData<String> {
        return _imageUrl
    }

    fun getImageIsSquare(): LiveData<Boolean> {
        return _imageIsSquare
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onLifeCycleResume() {
        // A resume that comes before the title is loaded logs nothing.
        _header.value?.let { logPage(it) }
    }

    private fun getAdvertisement() {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching { getAdvertisementPageUseCase.execute() }
                .onSuccess {
                    _header.postValue(it.title)
                    // Logs with the loaded title directly, because _header's postValue may not
                    // have reached value yet.
                    logPage(it.title)
                    _subHeader.postValue(it.subtitle)
                    _buttonText.postValue(it.buttonText)
                    _buttonUrl.postValue(it.buttonUrl)
                    _imageUrl.postValue(it.image)
                    _imageIsSquare.postValue(it.shapeType == AdvertisementElement.ShapeType.SQUARED.name)
                }
                .onFailure {
                    it.throwOrRecord()
                    // After the error is handled, this sends the view to the player, since there
                    // is no ad to show.
                    events.postValue(Event.NavigateToPlayer)
                }
        }
    }

    private fun setAdvertisementAsShown() {
        runCatching { setAdvertisementAsShownUseCase.execute() }
            .onFailure { it.throwOrRecord() }
    }

    private fun logPage(title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            runCatching {
                // Logging errors are handled here and leave the page state unchanged.
                logBasicMeasurementUseCase.execute(LogBasicMeasurementUseCase.BasicMeasurement.Page(title))
            }.onFailure { it.throwOrRecord() }
        }
    }

    sealed class Event {
        data class OpenExternalLink(val url: String) : Event()
        object NavigateToPlayer: Event()
    }
}
