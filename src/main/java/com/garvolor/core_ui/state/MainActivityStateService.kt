/*
 * Forwards the app's activity lifecycle callbacks to an ActivityLifecycleListener, but only for
 * one main activity class, and delegates IState to the wrapped state. initialize must run first:
 * it stores the coroutine scope, passes the application and this service to the listener, and
 * unregisters the callbacks when the scope is cancelled. A resume is forwarded at once if
 * ActivityUtils reports the activity in the foreground. Otherwise a workaround job forwards it
 * later, and a pause cancels that job.
 */
package com.garvolor.core_ui.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.garvolor.core.api.CoreApi
import com.garvolor.core.state.IMainActivityStateService
import com.garvolor.core.state.IState
import com.garvolor.core.state.StateImpl
import com.garvolor.core_ui.ActivityUtils
import com.garvolor.core_ui.api.CoreUiApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class MainActivityStateService(
    private val application: Application,
    private val state: IState,
    private val dispatchers: CoreApi.IDispatcherProvider,
        private val activityLifecycleListener: ActivityLifecycleListener,
        private val activityClass: Class<out AppCompatActivity>,
        private val workaroundActivityResumeState: WorkaroundActivityResumeState,
): Application.ActivityLifecycleCallbacks, IMainActivityStateService, IState by state {
    /**
     * Set only by initialize; a resume that takes the workaround path before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var coroutineScope: CoroutineScope

    /**
     * Pending check started by the latest resume that was not yet in the foreground; pause cancels
     * it and clears it.
     */
    private var checkingActivityResumeStateJob: Job? = null

    /**
     * Builds the listener from the same state this class delegates IState to, so both see one
     * state object.
     */
    @Inject constructor(
            application: Application,
            state: StateImpl,
            dispatchers: CoreApi.IDispatcherProvider,
            mainActivityClassProvider: CoreUiApi.IMainActivityClassProvider,
            workaroundActivityResumeState: WorkaroundActivityResumeState,
            activityLifecycleService: CoreUiApi.IActivityLifecycleService,
    ) : this(
            application,
            state,
            dispatchers,
            ActivityLifecycleListener(
                    state,
                    activityLifecycleService
            ),
            mainActivityClassProvider.getActivityClass(),
            workaroundActivityResumeState
    )

    override fun initialize(coroutineScope: CoroutineScope) {
        this.coroutineScope = coroutineScope
        // The immediate main dispatcher runs the block without redispatch when already on the main
        // thread.
        coroutineScope.launch(dispatchers.main.immediate) {
            // Stays registered until the scope is cancelled
            suspendCancellableCoroutine<Unit> {
                activityLifecycleListener.initialize(application, this@MainActivityStateService)
                // Runs when the scope is cancelled, so the callbacks stay registered exactly as
                // long as the scope lives.
                it.invokeOnCancellation {
                    application.unregisterActivityLifecycleCallbacks(this@MainActivityStateService)
                }
            }
        }
        state.initialize(coroutineScope)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Exact class match: subclasses of activityClass and every other activity are ignored here
        // and in each callback below.
        if (activity.javaClass != activityClass) { return }
        activityLifecycleListener.onActivityCreated(activity, savedInstanceState)
    }

    override fun onActivityStarted(activity: Activity) {
        if (activity.javaClass != activityClass) { return }
        activityLifecycleListener.onActivityStarted(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity.javaClass != activityClass) { return }

        if (ActivityUtils.isActivityForeground(application, activityClass)) {
            activityLifecycleListener.onActivityResumed(activity)
        } else {
            // The lambda forwards the resume once the workaround sees the activity resumed, then
            // cancels the job that invoked it.
            checkingActivityResumeStateJob = workaroundActivityResumeState.checkIsActivityResumedWorkaround(
                    coroutineScope,
                activityClass,
            ) {
                activityLifecycleListener.onActivityResumed(activity)
                checkingActivityResumeStateJob?.cancel()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (activity.javaClass != activityClass) { return }
        activityLifecycleListener.onActivityPaused(activity)
        // Cancelling here stops a pending check from reporting a resume after the activity has
        // already paused.
        checkingActivityResumeStateJob?.cancel()
        checkingActivityResumeStateJob = null
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.javaClass != activityClass) { return }
        activityLifecycleListener.onActivityStopped(activity)
    }

    /**
     * Saved instance state is not forwarded to the listener for any activity.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity.javaClass != activityClass) { return }
        activityLifecycleListener.onActivityDestroyed(activity)
    }
}
