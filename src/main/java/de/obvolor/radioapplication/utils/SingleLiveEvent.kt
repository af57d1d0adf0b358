/*
 * Extends MutableLiveData so a value set via setValue reaches the registered observers once.
 * setValue raises a pending flag, each owner gets its own wrapper around internalObserver, and the
 * first wrapper to run clears the flag and delivers to the whole observer set. Observers leave the
 * set on removeObserver, when their owner is destroyed, or all at once on removeObservers.
 */
package de.obvolor.radioapplication.utils

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value set via [setValue] only once to its observers.
 */
class SingleLiveEvent<T>: MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)

    private val observers: MutableSet<Observer<in T>> = LinkedHashSet()

    private val internalObserver = Observer<T> {
        // compareAndSet lets only the first wrapper to fire deliver; wrappers of other owners then
        // find the flag false and skip.
        if (pending.compareAndSet(true, false)) {
            for (observer in observers) {
                observer.onChanged(it)
            }
        }
    }

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(observer)
        // one internal observer for each owner: it goes with that owner's lifecycle, not with the first one's
        super.observe(owner, Observer<T> { internalObserver.onChanged(it) })
        owner.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() = removeObserver(observer)
        })
    }

    @MainThread
    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }
}
