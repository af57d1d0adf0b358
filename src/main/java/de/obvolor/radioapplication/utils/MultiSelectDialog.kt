/*
 * Shows a titled dialog of radio options, with the selection state and handlers passed into the
 * layout binding along with the dialog itself. A radio pick only updates currentSelectionIndex,
 * and the choice reaches observers of getOptionSelected only when onAcceptedPressed posts it;
 * cancel just dismisses. The dialog is its own LifecycleOwner: STARTED while attached to the
 * window and DESTROYED once detached, so LiveData bound through it stops updating after dismissal.
 */
package de.obvolor.radioapplication.utils

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.annotation.CallSuper
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.obvolor.radioapplication.R
import de.obvolor.radioapplication.databinding.DialogMultiSelectBinding

/**
 * Implements a MultiSelect option
 */
class MultiSelectDialog(context: Context,
                        private val options: List<String>,
                        private var currentSelectionIndex: Int,
                        private val title: String,
                        styleResource: Int = R.style.Theme_AppCompat_DayNight_Dialog_Alert): Dialog(context, styleResource),
    LifecycleOwner {

    /**
     * Stays empty until accept is pressed; postValue hands the value to the main thread, so
     * observers see it after the current message finishes.
     */
    private var selectedIndex:MutableLiveData<Int> = MutableLiveData()
    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)
        val binding = DataBindingUtil.inflate<DialogMultiSelectBinding>(LayoutInflater.from(context), R.layout.dialog_multi_select, null, false)
        binding.lifecycleOwner = this
        binding.multiSelectDialog = this
        binding.options = options
        binding.title = title
        binding.selectedIndex = currentSelectionIndex
        setContentView(binding.root)

        // Assumes at most four options: index i makes the matching radio, radio1 to radio4,
        // visible, and radios past the option count keep the visibility the layout gives them.
        for (i in 0 .. options.size-1) {
            listOf<View?>(
                findViewById(R.id.radio1) as AppCompatRadioButton,
                findViewById(R.id.radio2) as AppCompatRadioButton,
                findViewById(R.id.radio3) as AppCompatRadioButton,
                findViewById(R.id.radio4) as AppCompatRadioButton)[i]!!.visibility = View.VISIBLE
        }
    }

    fun onSplitTypeChanged(id: View) {
        // Maps the clicked radio's id to its option index; any other id falls back to 0, the first
        // option.
        val index = when (id.id) {
            R.id.radio1 -> 0
            R.id.radio2 -> 1
            R.id.radio3 -> 2
            R.id.radio4 -> 3
            else -> 0
        }
        this.currentSelectionIndex = index
    }

    fun getOptionSelected(): LiveData<Int> = selectedIndex

    fun onAcceptedPressed() {
        // For example, picking radio3 and then accepting posts 2; accepting without a pick posts
        // the index the dialog was opened with.
        selectedIndex.postValue(currentSelectionIndex)
    }

    fun onCancelPressed() {
        dismiss()
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    @CallSuper
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        lifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    @CallSuper
    override fun onDetachedFromWindow() {
        // Moving to DESTROYED first lets the lifecycle drop its LiveData observers before the
        // window finishes detaching.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        super.onDetachedFromWindow()
    }
}
