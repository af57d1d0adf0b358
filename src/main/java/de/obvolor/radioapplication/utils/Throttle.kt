package de.obvolor.radioapplication.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs one job at a time: a call made while the previous job is still active is dropped. */
object Throttle {

    /**
     * One job for the whole process: an active job started anywhere drops calls from every other
     * caller.
     */
    private var job: Job? = null

    @Synchronized
    fun launchSingle(
        scope: CoroutineScope,
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ): Job? {
        // Returns null when the call is dropped.
        if (job?.isActive == true) return null
        return scope.launch(context = context, block = block).also { job = it }
    }
}
