/*
 * Exposes the app-wide IState by delegating every state member to one inner state, while an
 * ActivityLifecycleListener drives that state from activity callbacks. The injected constructor
 * builds the listener around the same StateImpl it delegates to, so the steps the listener makes
 * are the ones readers see. The other constructor takes any IState and listener, which then need
 * not share a state.
 */
package com.garvolor.core_ui.state

import android.app.Application
import com.garvolor.core.state.IAppStateService
import com.garvolor.core.state.IState
import com.garvolor.core.state.StateImpl
import com.garvolor.core_ui.api.CoreUiApi
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class AppStateService: IAppStateService, IState {

    private val application: Application
    private val state: IState
    private val activityLifecycleListener: ActivityLifecycleListener

    constructor(
        application: Application,
        state: IState,
        activityLifecycleListener: ActivityLifecycleListener,
    ) {
        this.application = application
        this.state = state
        this.activityLifecycleListener = activityLifecycleListener
    }

    @Inject
    constructor(
        application: Application,
        state: StateImpl,
        activityLifecycleService: CoreUiApi.IActivityLifecycleService,
    ): this(
        application,
        state,
        ActivityLifecycleListener(
            state,
            activityLifecycleService
        )
    )

    /**
     * Registers the activity callbacks, including the one-time replay, before the inner state is
     * initialized with the scope.
     */
    override fun initialize(coroutineScope: CoroutineScope) {
        activityLifecycleListener.initialize(application)
        state.initialize(coroutineScope)
    }

    override fun addListener(listener: IState.IListener) {
        state.addListener(listener)
    }

    override fun compareAndSet(
        expect: IState.State,
        update: IState.State
    ): Boolean {
        return state.compareAndSet(expect, update)
    }

    override val currentState: IState.State get() = state.currentState

    override val internalScopeRef get() = state.internalScopeRef

    override val stateUpdates: Flow<IState.State> get() = state.stateUpdates

    override fun removeListener(listener: IState.IListener) {
        state.removeListener(listener)
    }
}
