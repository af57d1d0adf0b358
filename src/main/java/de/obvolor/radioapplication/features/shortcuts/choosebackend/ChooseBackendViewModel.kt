/*
 * Holds the backend list, the selected index and a done flag as one StateFlow. It starts with the
 * stored index, onSelected changes the index only in memory, and onAccepted writes it through the
 * set use case before raising done so the activity closes.
 */
package de.obvolor.radioapplication.features.shortcuts.choosebackend

import androidx.lifecycle.ViewModel
import de.obvolor.domain.usecases.choosebackend.GetAllBackendUrlsUseCase
import de.obvolor.domain.usecases.choosebackend.GetBackendIndexUseCase
import de.obvolor.domain.usecases.choosebackend.SetBackendIndexUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ChooseBackendViewModel(
    getAllBackendUrlsUseCase: GetAllBackendUrlsUseCase,
    getBackendIndexUseCase: GetBackendIndexUseCase,
    private val setBackendIndexUseCase: SetBackendIndexUseCase
) : ViewModel() {

    /**
     * Both use cases run once, synchronously, when the view model is constructed.
     */
    private val _state = MutableStateFlow(State(getAllBackendUrlsUseCase.execute(), getBackendIndexUseCase.execute()))
    val state: StateFlow<State> get() = _state

    fun onSelected(index: Int) {
        _state.value = _state.value.copy(selected = index)
    }

    /** Keeps the chosen backend: the next start loads its content. */
    fun onAccepted() {
        setBackendIndexUseCase.execute(_state.value.selected)
        _state.value = _state.value.copy(isDone = true)
    }

    data class State(val urls: List<String>, val selected: Int, val isDone: Boolean = false)
}
