/*
 * Keeps a weakly held list of activities with their last lifecycle state, and publishes the one
 * furthest along to activityStateFlow and to registered callbacks. An activity must pass itself to
 * onCreate, which attaches a LifecycleObserver to it. Each lifecycle event of that activity sets
 * the activity's entry and recomputes the leading activity. It then updates the flow and calls
 * every callback whose reference is still alive. Focus changes of BaseCommonActivity instances are
 * pushed to hasFocusFlow.
 */
package com.garvolor.core_ui.state

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.garvolor.core.state.IState
import com.garvolor.core_ui.api.CoreUiApi
import com.garvolor.core_ui.base.activity.BaseActivity
import com.garvolor.core_ui.base.activity.BaseCommonActivity
import java.lang.ref.WeakReference
import java.util.Collections
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

class ActivityLifecycleService @Inject constructor() :
    IActivityLifecycleServiceDi {

    /**
     * One tracked activity, held weakly so tracking does not keep a finished activity alive; the
     * observers change its state in place.
     */
    private data class ActivityState(
        val activity: WeakReference<AppCompatActivity>,
        var state: IState.State
    )

    /**
     * Starts with no activity in INITIALIZED, the same value getMostRecentActivityState returns
     * when nothing is tracked.
     */
    override val activityStateFlow = MutableStateFlow(
        CoreUiApi.IActivityLifecycleService.ActivityState(null, IState.State.INITIALIZED)
    )
    override val activity: AppCompatActivity?
        get() = activityStateFlow.value.activity

    /**
     * Holds the latest focus value from whichever BaseCommonActivity reported last.
     */
    override val hasFocusFlow = MutableStateFlow(false)

    private val activityStateList = ArrayList<ActivityState>()
    /**
     * Callbacks are held weakly, so a caller must keep its own strong reference to the lambda for
     * it to go on being called.
     */
    private val listeners =
        Collections.synchronizedList(ArrayList<WeakReference<(AppCompatActivity, IState.State) -> Unit>>())

    private fun getOrAddActivityState(
        activity: AppCompatActivity
    ): ActivityState {
        // Prunes entries whose activity was collected while scanning; the scan stops at a match,
        // so entries after it are only pruned on a later call.
        val iterator = activityStateList.iterator()
        while (iterator.hasNext()) {
            val activityState = iterator.next()
            if(activityState.activity.get() == null) {
                iterator.remove()
                continue
            }
            if(activityState.activity.get() == activity) {
                return activityState
            }
        }
        // A new entry starts at DESTROYED, and the calling handler sets the event's state on it
        // right after.
        return ActivityState(
            WeakReference(activity),
            IState.State.DESTROYED
        ).also{
            activityStateList.add(it)
        }
    }

    // The tracked activity furthest along in its lifecycle
    private fun getMostRecentActivityState(): CoreUiApi.IActivityLifecycleService.ActivityState {
        // Ranks entries by the natural order of IState.State and takes the first among ties; for
        // example, A at STARTED after a pause and B at RESUMED gives B. The returned activity is
        // null if that entry's reference has been cleared.
        return (activityStateList
            .maxByOrNull { it.state }?.let {
                CoreUiApi.IActivityLifecycleService.ActivityState(
                    it.activity.get(), it.state
                )
            } ?:
        CoreUiApi.IActivityLifecycleService.ActivityState(
            null, IState.State.INITIALIZED
        ))
    }

    override fun onCreate(activity: AppCompatActivity) {
        // Created per activity so that the same instance can be removed again on destroy.
        val focusChangeListener = { hasFocus: Boolean ->
            hasFocusFlow.value = hasFocus
        }
        if(activity is BaseCommonActivity) {
            activity.addOnFocusChangeListener(focusChangeListener)
        }
        // lateinit lets onDestroy refer to the observer object itself in order to remove it.
        lateinit var observer: LifecycleObserver
        // Each handler sets the state the activity is now in: ON_PAUSE goes back to STARTED,
        // ON_STOP back to CREATED, and ON_DESTROY to DESTROYED.
        observer = object: LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            getOrAddActivityState(activity).apply {
                state = IState.State.CREATED
            }
            // Listeners receive the leading activity and its state, not necessarily the activity
            // that raised the event, and they are skipped when that activity is null.
            getMostRecentActivityState().also {
                activityStateFlow.value = it
                listeners.forEach { listener ->
                    val strongListener = listener.get() ?: return@forEach
                    val strongActivity = it.activity ?: return@forEach
                    strongListener.invoke(strongActivity, it.state)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            getOrAddActivityState(activity).apply {
                state = IState.State.STARTED
            }
            getMostRecentActivityState().also {
                activityStateFlow.value = it
                listeners.forEach { listener ->
                    val strongListener = listener.get() ?: return@forEach
                    val strongActivity = it.activity ?: return@forEach
                    strongListener.invoke(strongActivity, it.state)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        fun onResume() {
            getOrAddActivityState(activity).apply {
                state = IState.State.RESUMED
            }
            getMostRecentActivityState().also {
                activityStateFlow.value = it
                listeners.forEach { listener ->
                    val strongListener = listener.get() ?: return@forEach
                    val strongActivity = it.activity ?: return@forEach
                    strongListener.invoke(strongActivity, it.state)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        fun onPause() {
            getOrAddActivityState(activity).apply {
                state = IState.State.STARTED
            }
            getMostRecentActivityState().also {
                activityStateFlow.value = it
                listeners.forEach { listener ->
                    val strongListener = listener.get() ?: return@forEach
                    val strongActivity = it.activity ?: return@forEach
                    strongListener.invoke(strongActivity, it.state)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onStop() {
            getOrAddActivityState(activity).apply {
                state = IState.State.CREATED
            }
            getMostRecentActivityState().also {
                activityStateFlow.value = it
                listeners.forEach { listener ->
                    val strongListener = listener.get() ?: return@forEach
                    val strongActivity = it.activity ?: return@forEach
                    strongListener.invoke(strongActivity, it.state)
                }
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            // The destroyed entry stays in the list at DESTROYED until its activity is collected.
            getOrAddActivityState(activity).apply {
                state = IState.State.DESTROYED
            }
            getMostRecentActivityState().also {
                activityStateFlow.value = it
                listeners.forEach { listener ->
                    val strongListener = listener.get() ?: return@forEach
                    val strongActivity = it.activity ?: return@forEach
                    strongListener.invoke(strongActivity, it.state)
                }
            }
            // Detaching after notifying means this activity raises no further events here.
            activity.lifecycle.removeObserver(observer)
            if(activity is BaseActivity) {
                activity.removeOnFocusChangeListener(focusChangeListener)
            }
        }
    }
        // Adding the observer late still delivers the earlier events, because lifecycle observers
        // are brought up to the current state when added.
        activity.lifecycle.addObserver(observer)
    }

    override fun listenActivityState(callback: (AppCompatActivity, IState.State) -> Unit) {
        // The callback is added before the replay, so it stays registered even when no activity
        // exists yet and the early return skips the replay.
        listeners.add(WeakReference(callback))
        val mostRecent = activityStateFlow.value
        callback.invoke(mostRecent.activity ?: return, mostRecent.state)
    }
}
