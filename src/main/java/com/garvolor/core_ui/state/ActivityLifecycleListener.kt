/*
 * Turns Android activity lifecycle callbacks into steps of one shared StateImpl along DESTROYED,
 * INITIALIZED, CREATED, STARTED and RESUMED. Each step is a compareAndSet from the state before
 * it. Each step is also gated by an AtomicBoolean flag, so it runs once until the matching
 * downward callback clears that flag. The flags are shared by all activities rather than kept per
 * activity. initialize must be called to register the callbacks, and it also replays the first
 * state the activity service reports, so the state catches up even when an activity already
 * exists.
 */
package com.garvolor.core_ui.state

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.garvolor.core.state.IState
import com.garvolor.core.state.StateImpl
import com.garvolor.core_ui.api.CoreUiApi
import java.util.concurrent.atomic.AtomicBoolean

class ActivityLifecycleListener(
    private val state: StateImpl,
    private val activityLifecycleService: CoreUiApi.IActivityLifecycleService
) : Application.ActivityLifecycleCallbacks{

    /**
     * Set by every callback; once true, the replay set up in initialize is ignored and the real
     * callbacks take over.
     */
    private var applicationEventReceived = false
    private var initialized = AtomicBoolean(false)
    private var created = AtomicBoolean(false)
    private var started = AtomicBoolean(false)
    private var resumed = AtomicBoolean(false)

    /**
     * When callbacks is given it is registered instead of this object, so this listener then only
     * sees the replayed state unless that object forwards to it.
     */
    fun initialize(application: Application, callbacks: Application.ActivityLifecycleCallbacks? = null) {
        application.registerActivityLifecycleCallbacks(callbacks ?: this)
        // Local to this call, so only the first state the service reports is replayed, even though
        // the service calls back again on later changes.
        val anyEventsReceived = AtomicBoolean(false)
        // Replays the current activity state once, unless the application callbacks already fired
        activityLifecycleService
            .listenActivityState { activity, activityState ->
                if(!applicationEventReceived &&
                    anyEventsReceived.compareAndSet(false, true)) {
                    // Each branch runs the matching callback, which fills in the earlier steps;
                    // for example a replayed RESUMED walks the state from DESTROYED through
                    // INITIALIZED, CREATED and STARTED to RESUMED in one call.
                    when(activityState) {
                        IState.State.DESTROYED -> onActivityDestroyed(activity)
                        IState.State.CREATED -> onActivityCreated(activity, null)
                        IState.State.STARTED -> onActivityStarted(activity)
                        IState.State.RESUMED -> onActivityResumed(activity)
                        else -> {}
                    }
                }
            }
    }

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        applicationEventReceived = true
        // Every upward callback repeats the earlier steps, so a missed onActivityCreated is made
        // up by onActivityStarted or onActivityResumed; each step expects the previous state.
        if(initialized.compareAndSet(false, true)) {
            state
                .compareAndSet(
                    IState.State.DESTROYED,
                    IState.State.INITIALIZED
                )
        }
        if(created.compareAndSet(false, true)) {
            state
                .compareAndSet(
                    IState.State.INITIALIZED,
                    IState.State.CREATED
                )
        }
    }

    override fun onActivityStarted(activity: Activity) {
        applicationEventReceived = true
        if(initialized.compareAndSet(false, true)) {
            state
                .compareAndSet(
                    IState.State.DESTROYED,
                    IState.State.INITIALIZED
                )
        }
        if(created.compareAndSet(false, true)) {
            state
                .compareAndSet(IState.State.INITIALIZED,
                IState.State.CREATED)
        }
        // Skipped while resumed is set, so an activity starting while another is resumed leaves
        // started alone.
        if(!resumed.get() &&
            started.compareAndSet(false, true)) {
            state
                .compareAndSet(IState.State.CREATED,
                IState.State.STARTED)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        applicationEventReceived = true
        if(initialized.compareAndSet(false, true)) {
            state
                .compareAndSet(
                    IState.State.DESTROYED,
                    IState.State.INITIALIZED
                )
        }
        if(created.compareAndSet(false, true)) {
            state
                .compareAndSet(IState.State.INITIALIZED,
                IState.State.CREATED)
        }
        if(started.compareAndSet(false, true)) {
            state
                .compareAndSet(IState.State.CREATED,
                IState.State.STARTED)
        }
        if(resumed.compareAndSet(false, true)) {
            state
                .compareAndSet(IState.State.STARTED,
                IState.State.RESUMED)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        applicationEventReceived = true
        // A configuration change pauses and stops the activity only for it to be recreated, so the
        // state is left as it is.
        if(activity.isChangingConfigurations) {
            return
        }
        // Only the first pause after a resume moves RESUMED back to STARTED.
        if(resumed.compareAndSet(true, false)) {
            state
                .compareAndSet(
                    IState.State.RESUMED,
                    IState.State.STARTED
                )
        }
    }

    override fun onActivityStopped(activity: Activity) {
        applicationEventReceived = true
        if(activity.isChangingConfigurations) {
            return
        }
        // Not lowered while resumed is set; for example, A pauses, B resumes, then A stops, and
        // the state stays RESUMED.
        if(!resumed.get() &&
            started.compareAndSet(true, false)) {
            state
                .compareAndSet(
                    IState.State.STARTED,
                    IState.State.CREATED
                )
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        applicationEventReceived = true
        // Clears created and initialized only when nothing is started or resumed and this is not a
        // configuration change.
        if(!activity.isChangingConfigurations &&
            !resumed.get() &&
            !started.get() &&
            created.compareAndSet(true, false)) {
            if(!activity.isChangingConfigurations) {
                initialized.set(false)
            }
        }
        // Created is still set after a configuration change or while an activity is started or
        // resumed, and then the state is kept.
        if(created.get()) {
            return
        }
        // Otherwise the state steps down from CREATED to INITIALIZED, and then to DESTROYED when
        // initialized was also cleared, so the last destroy ends at DESTROYED.
        state
            .compareAndSet(
                IState.State.CREATED,
                IState.State.INITIALIZED
            )
        if(!initialized.get()) {
            state
                .compareAndSet(
                    IState.State.INITIALIZED,
                    IState.State.DESTROYED
                )
        }
    }


    /**
     * Saved instance state plays no part in the tracked state.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}


}
