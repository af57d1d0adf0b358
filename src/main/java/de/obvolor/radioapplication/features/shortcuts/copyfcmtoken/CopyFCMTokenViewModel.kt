/*
 * Reads the token once at creation and exposes a one-shot copy request that the activity raises on
 * a tap and clears after copying.
 */
package de.obvolor.radioapplication.features.shortcuts.copyfcmtoken

import androidx.lifecycle.ViewModel
import de.obvolor.domain.usecases.fcmtoken.GetFCMTokenUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class CopyFCMTokenViewModel(getFCMTokenUseCase: GetFCMTokenUseCase) : ViewModel() {

    /**
     * Fixed for the view model's life, so a token that changes later isn't shown here.
     */
    val fcmToken: String = getFCMTokenUseCase.execute()

    private val _copy = MutableStateFlow(false)
    /** True when the token is to be put on the clipboard. */
    val copy: StateFlow<Boolean> get() = _copy

    fun onItemClicked() {
        _copy.value = true
    }

    fun onCopied() {
        _copy.value = false
    }
}
