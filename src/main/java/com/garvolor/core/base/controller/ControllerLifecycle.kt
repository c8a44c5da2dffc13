/*
 * Drives a screen's lifecycle state from lifecycle events and derives resumed and started flows
 * from the state updates. Storage and stateUpdates are delegated to an IState, which is StateImpl
 * by default. Every transition uses compareAndSet, so an event that arrives from an unexpected
 * state leaves the state as it is.
 */
package com.garvolor.core.base.controller

import com.garvolor.core.state.IState
import com.garvolor.core.state.StateImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class ControllerLifecycle(
    private val state: IState = StateImpl()
) : IControllerLifecycle, IControllerLifecycleStateConsumer, IState by state {

    /**
     * Each event acts only from its expected prior state; for example, OnStart while RESUMED
     * changes nothing.
     */
    override fun handleScreenState(event: LifecycleEvent) {
        when(event) {
            LifecycleEvent.OnCreate -> {
                state.compareAndSet(IState.State.INITIALIZED, IState.State.CREATED)
            }
            LifecycleEvent.OnStart -> {
                state.compareAndSet(IState.State.CREATED, IState.State.STARTED)
            }
            LifecycleEvent.OnResume -> {
                // Two steps let OnResume from CREATED reach RESUMED in one event; OnStop likewise
                // takes RESUMED down to CREATED.
                state.compareAndSet(IState.State.CREATED, IState.State.STARTED)
                state.compareAndSet(IState.State.STARTED, IState.State.RESUMED)
            }
            LifecycleEvent.OnPause -> {
                state.compareAndSet(IState.State.RESUMED, IState.State.STARTED)
            }
            LifecycleEvent.OnStop -> {
                state.compareAndSet(IState.State.RESUMED, IState.State.STARTED)
                state.compareAndSet(IState.State.STARTED, IState.State.CREATED)
            }
            LifecycleEvent.OnDestroy -> {
                // From CREATED this ends in DESTROYED; from STARTED or RESUMED neither step
                // applies.
                state.compareAndSet(IState.State.CREATED, IState.State.INITIALIZED)
                state.compareAndSet(IState.State.INITIALIZED, IState.State.DESTROYED)
            }
        }
    }

    override val resumedUpdates: Flow<Unit>
        get() = stateUpdates
            .filter { it == IState.State.RESUMED }
            .map { }

    /**
     * Only changes are emitted: RESUMED, STARTED, CREATED yields true, then false once.
     */
    override val resumedStateFlow: Flow<Boolean>
        get() = stateUpdates
            .map { it == IState.State.RESUMED }
            .distinctUntilChanged()

    /**
     * Uses the ordering of IState.State, so STARTED and every state ordered after it count as
     * started.
     */
    override val startedStateFlow: Flow<Boolean>
        get() = stateUpdates
            .map { it >= IState.State.STARTED }
            .distinctUntilChanged()
}
