/*
 * Schedules a suspending callback after a delay; the returned job cancels it.
 */
package com.garvolor.vbplugin.domain

import com.garvolor.core.api.Time

interface ITimer {
    interface IJob {
        fun cancel()
    }

    fun schedule(delayTime: Time, callback: suspend () -> Unit): IJob
}
