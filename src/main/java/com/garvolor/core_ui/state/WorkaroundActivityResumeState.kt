/*
 * Reports when one activity class is in the foreground by running two checks side by side: an
 * application-wide lifecycle listener that checks on each activity event, and a coroutine loop
 * that checks once per interval. The returned parent Job holds both child coroutines, so
 * cancelling it stops the loop and unregisters the listener. The callback can fire many times
 * while the activity stays in front, once per event and once per poll.
 */
package com.garvolor.core_ui.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvolor.core_ui.ActivityUtils
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class WorkaroundActivityResumeState @Inject constructor(
    private val application: Application
) {
    /**
     * Returns [Job] watching the state of the activity.
     * [resumedCallback] is invoked whenever [activityClass] is in the foreground,
     * checked on every Activity lifecycle event and also polled periodically.
     */
    fun checkIsActivityResumedWorkaround(
        coroutineScope: CoroutineScope,
        activityClass: Class<out AppCompatActivity>,
        resumedCallback: () -> Unit
    ): Job {
        // Registering and unregistering use this call's own listener, even if a later call has
        // replaced the field meanwhile.
        workaroundActivityLifecycleCallbacks =
            LifecycleListener {
                if (ActivityUtils.isActivityForeground(application, activityClass))
                    resumedCallback()
            }
        val lifecycleCallbacks = workaroundActivityLifecycleCallbacks
        return coroutineScope.launch {
            launch {
                // Never resumes, so the listener stays registered for as long as the job is alive;
                // cancellation is the only way out, and it unregisters this call's listener.
                suspendCancellableCoroutine<Unit> { continuation ->
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
                    continuation.invokeOnCancellation {
                        application.unregisterActivityLifecycleCallbacks(
                            lifecycleCallbacks
                        )
                    }
                }
            }
            launch {
                while (true) {
                    if (ActivityUtils.isActivityForeground(application, activityClass))
                        resumedCallback()
                    // Cancellation takes effect at this suspension point; without it the loop
                    // would never yield. At 1000 ms, a foreground activity triggers the callback
                    // about once per second.
                    delay(CHECKING_RESUME_STATE_INTERVAL)
                }
            }
        }
    }

    /**
     * Only the latest call's listener is kept here; it is read back at once into a local.
     */
    private lateinit var workaroundActivityLifecycleCallbacks: LifecycleListener

    /**
     * Sends every lifecycle event, whichever activity it comes from, to the same check.
     */
    private inner class LifecycleListener(
        private val eventCallback: () -> Unit
    ) : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
            eventCallback.invoke()

        override fun onActivityStarted(activity: Activity) = eventCallback.invoke()
        override fun onActivityResumed(activity: Activity) = eventCallback.invoke()
        override fun onActivityPaused(activity: Activity) = eventCallback.invoke()
        override fun onActivityStopped(activity: Activity) = eventCallback.invoke()
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
            eventCallback.invoke()

        override fun onActivityDestroyed(activity: Activity) = eventCallback.invoke()
    }

    private companion object {
        /** In Millis */
        const val CHECKING_RESUME_STATE_INTERVAL: Long = 1000
    }
}
