package com.garvolor.core.state

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * A lifecycle state that moves only through compareAndSet. The State order matters: callers
 * compare states with <= and >=.
 */
interface IState {
    enum class State { DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED }

    interface IListener {
        fun onStateChanged(state: State)
    }

    val stateUpdates: Flow<State>
    val currentState: State
    val internalScopeRef: AtomicReference<Any>

    fun initialize(coroutineScope: CoroutineScope)
    fun addListener(listener: IListener)
    fun removeListener(listener: IListener)
    fun compareAndSet(expect: State, update: State): Boolean
}
