/*
 * Gives a recycler view holder its own lifecycle, held in a registry each subclass supplies;
 * callers move it to RESUMED, STARTED or DESTROYED with the three mark methods.
 */
package de.obvolor.radioapplication.utils

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * Recycler view holder containing the logic to handle recycler view lifecycle
 */
abstract class BaseLifeCycleViewHolder<T>(mBinding: View) : BaseViewHolder<T>(mBinding), LifecycleOwner {

    abstract val lifecycleRegistry: LifecycleRegistry

    fun markAttached() {
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    fun markDetached() {
        // Steps back only from RESUMED, so a holder that was never attached or is already
        // destroyed keeps its state.
        if (lifecycleRegistry.currentState == Lifecycle.State.RESUMED) {
            lifecycleRegistry.currentState = Lifecycle.State.STARTED
        }
    }

    fun markDestroyed() {
        // A registry still INITIALIZED is left alone.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry
}
