/*
 * Builds timers on a caller-supplied coroutine scope: each schedule launches a coroutine that
 * waits delayTime.ms, then runs the callback.
 */
package com.garvolor.vbplugin.domain

import com.garvolor.core.api.Time
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerBuilder @Inject constructor() {
    fun build(coroutineScope: CoroutineScope): ITimer {
        return object : ITimer {
            override fun schedule(delayTime: Time, callback: suspend () -> Unit): ITimer.IJob {
                val job = coroutineScope.launch {
                    delay(delayTime.ms)
                    callback()
                }

                return object : ITimer.IJob {
                    override fun cancel() {
                        // Cancelling during the delay skips the callback; cancelling the scope
                        // also ends every pending job.
                        job.cancel()
                    }
                }
            }
        }
    }
}
