/*
 * Keeps the current lifecycle state and pushes each change to registered listeners. compareAndSet
 * stores a new state and emits it into a replaying shared flow. The collector launched by
 * initialize passes every emitted value to a copy of the listener list, so listeners only hear
 * changes after initialize has run. addListener also hands the current state straight to the new
 * listener.
 */
package com.garvolor.core.state

import java.util.Collections
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class StateImpl @Inject constructor() : IState {
    private val listeners = Collections.synchronizedList(mutableListOf<IState.IListener>())
    private var scope: CoroutineScope? = null
    /**
     * replay 1 plus 9 extra slots with DROP_OLDEST means tryEmit never fails; when slow, older
     * values are discarded.
     */
    override val stateUpdates = MutableSharedFlow<IState.State>(
        replay = 1,
        extraBufferCapacity = 9,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override val internalScopeRef = AtomicReference<Any>()

    override fun initialize(coroutineScope: CoroutineScope) {
        scope = coroutineScope

        coroutineScope.launch {
            stateUpdates.collect { state ->
                val snapshot = ArrayList(listeners)

                // Iterating a copy lets a listener remove itself during onStateChanged.
                snapshot.forEach { it.onStateChanged(state) }
            }
        }

        // Clears the scope reference once the given scope is canceled
        coroutineScope.launch {
            // Never resumes; it only ends when coroutineScope is canceled.
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation {
                    scope = null
                }
            }
        }
    }

    override fun addListener(listener: IState.IListener) {
        listeners.add(listener)

        // A listener may receive the same state twice, here and via the flow.
        listener.onStateChanged(currentState)
    }

    override fun removeListener(listener: IState.IListener) {
        listeners.remove(listener)
    }

    override var currentState: IState.State = IState.State.INITIALIZED
        private set

    override fun compareAndSet(expect: IState.State, update: IState.State): Boolean {
        if (expect == currentState) {
            currentState = update
            stateUpdates.tryEmit(update)

            return true
        }

        return false
    }
}
