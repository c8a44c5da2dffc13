/*
 * Drives a controller's navigation state from screen lifecycle events, while the injected IState
 * holds the state and supplies stateUpdates through delegation. handleScreenState turns each
 * LifecycleEvent into a chain of compareAndSet calls. Each call's target is the next call's
 * expected state, so one event can move up or down several steps. resumedStateFlow and
 * startedStateFlow build boolean flags from stateUpdates.
 */
package com.garvolor.core.base.controller

import com.garvolor.core.state.IState
import com.garvolor.core.state.StateImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Navigation lifecycle of a controller, driven by [LifecycleEvent]s.
 *
 * @param state the state these events step through
 */
class ControllerNavigationLifecycle(
    private val state: IState = StateImpl()
) : IControllerNavigationLifecycle, IControllerNavigationLifecycleStateConsumer, IState by state {

    /**
     * Handles lifecycle events of Screen
     */
    override fun handleScreenState(event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.OnCreate -> {
                compareAndSet(IState.State.INITIALIZED, IState.State.CREATED)
            }
            LifecycleEvent.OnStart -> {
                compareAndSet(IState.State.CREATED, IState.State.STARTED)
            }
            LifecycleEvent.OnResume -> {
                // From CREATED this moves to STARTED and then to RESUMED; from STARTED only the
                // second call matches.
                compareAndSet(IState.State.CREATED, IState.State.STARTED)
                compareAndSet(IState.State.STARTED, IState.State.RESUMED)
            }
            LifecycleEvent.OnPause -> {
                compareAndSet(IState.State.RESUMED, IState.State.STARTED)
            }
            LifecycleEvent.OnStop -> {
                compareAndSet(IState.State.RESUMED, IState.State.STARTED)
                compareAndSet(IState.State.STARTED, IState.State.CREATED)
            }
            LifecycleEvent.OnDestroy -> {
                //step back through every state before destroying
                compareAndSet(IState.State.RESUMED, IState.State.STARTED)
                compareAndSet(IState.State.STARTED, IState.State.CREATED)
                // Passing through INITIALIZED lets OnDestroy reach DESTROYED from RESUMED,
                // STARTED, CREATED or INITIALIZED alike.
                compareAndSet(IState.State.CREATED, IState.State.INITIALIZED)
                compareAndSet(IState.State.INITIALIZED, IState.State.DESTROYED)
            }
        }
    }

    override val resumedStateFlow: Flow<Boolean>
        get() = stateUpdates.map { it == IState.State.RESUMED }.distinctUntilChanged()

    override val startedStateFlow: Flow<Boolean>
        get() = stateUpdates.map { it >= IState.State.STARTED }.distinctUntilChanged()

}
