/*
 * Estimates frames per second from the gaps between successive tick calls, keeping only gaps whose
 * tick fell within the last intervalNano. On every tenth measured gap it passes the rate,
 * formatted to one decimal, to the callback.
 */
package com.garvolor.core

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

class FpsCounter(
    private val intervalNano: Long = TimeUnit.SECONDS.toNanos(1),
    private val callback: (String) -> Unit
) {

    private val frameId = AtomicLong()
    private var prevDrawCallTm = -1L
    private val drawCallTimes = mutableListOf<Pair<Long, Long>>()

    fun tick() {
        val drawCallTm = System.nanoTime()
        // The first tick has no predecessor, so it only records its time and adds no gap.
        if (prevDrawCallTm > 0) {
            val timeFrom = drawCallTm - intervalNano
            drawCallTimes.removeAll { it.first < timeFrom }
            drawCallTimes.add(Pair(drawCallTm, drawCallTm - prevDrawCallTm))
            if (frameId.incrementAndGet() % 10 == 0L) {
                // The rate is one second divided by the mean gap, and the Long mean uses integer
                // division; for example, gaps of 16,666,666 ns give "60.0".
                String.format("%.1f", TimeUnit.SECONDS.toNanos(1).toFloat() / (drawCallTimes.sumOf { it.second } / drawCallTimes.size)).let(callback)
            }
        }
        prevDrawCallTm = drawCallTm
    }

}
