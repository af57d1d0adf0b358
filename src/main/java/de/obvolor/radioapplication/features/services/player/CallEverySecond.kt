package de.obvolor.radioapplication.features.services.player

import android.os.Handler
import android.os.Looper

/** Runs a block every second on the main thread until [end]; a new [start] replaces the running one. */
class CallEverySecond {
    private val handler = Handler(Looper.getMainLooper())
    private var block: (() -> Unit)? = null
    private val tick = object : Runnable {
        override fun run() {
            block?.invoke()
            // Reposted after the block runs, so each gap is one second plus the block's own run
            // time.
            handler.postDelayed(this, 1000)
        }
    }

    fun start(block: () -> Unit) {
        // Clearing first leaves a single tick chain, so repeated starts never run the block twice
        // a second.
        end()
        this.block = block
        handler.post(tick)
    }

    fun end() {
        handler.removeCallbacks(tick)
        block = null
    }
}
