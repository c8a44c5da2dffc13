/*
 * A MainCoroutineDispatcher gate. While resumed is false, dispatch queues context and block pairs
 * in pending. resume passes the queue to the wrapped dispatcher once and opens the gate. The
 * immediate variant shares that gate by routing its dispatch through the outer one.
 */
package com.garvolor.core_ui.utils

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.Runnable

/**
 * Holds the blocks dispatched to it until [resume]; then hands them, in order, and every later
 * block, to [dispatcher].
 */
class FramedDispatcher(private val dispatcher: CoroutineDispatcher) : MainCoroutineDispatcher() {

    private val pending = ArrayList<Pair<CoroutineContext, Runnable>>()

    @Volatile
    private var resumed = false

    /**
     * Runs in place only once resumed and when [dispatcher]'s immediate form needs no dispatch.
     */
    override val immediate: MainCoroutineDispatcher by lazy { Immediate() }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The volatile read skips the lock once resumed, and the check is repeated under the lock
        // because resume may finish between the read and taking it.
        if (!resumed) {
            synchronized(pending) {
                if (!resumed) {
                    pending.add(context to block)
                    return
                }
            }
        }
        dispatcher.dispatch(context, block)
    }

    fun resume() {
        synchronized(pending) {
            if (resumed) return
            // The queue is flushed before resumed becomes true, all under the lock, so a
            // concurrent dispatch waits and then follows every queued block, keeping their order.
            pending.forEach { (context, block) -> dispatcher.dispatch(context, block) }
            pending.clear()
            resumed = true
        }
    }

    override fun toString(): String = "FramedDispatcher($dispatcher)"

    private inner class Immediate : MainCoroutineDispatcher() {
        override val immediate: MainCoroutineDispatcher get() = this

        /**
         * Before resume this always answers true, so blocks are queued rather than run in place; a
         * non-main wrapped dispatcher also gives true.
         */
        override fun isDispatchNeeded(context: CoroutineContext): Boolean =
            !resumed || ((dispatcher as? MainCoroutineDispatcher)?.immediate?.isDispatchNeeded(context) ?: true)

        override fun dispatch(context: CoroutineContext, block: Runnable) =
            this@FramedDispatcher.dispatch(context, block)

        override fun toString(): String = "${this@FramedDispatcher}.immediate"
    }
}
