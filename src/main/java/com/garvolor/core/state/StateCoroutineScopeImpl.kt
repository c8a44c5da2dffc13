package com.garvolor.core.state

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Implementation of a coroutine scope that ties its lifecycle to a state.
 *
 * @property state The state to bind the scope to.
 * @property coroutineContext The coroutine context associated with this scope.
 */
class StateCoroutineScopeImpl(
    override val state: IState,
    override val coroutineContext: CoroutineContext
) : StateCoroutineScope(), IState.IListener {

    init {
        // A scope built for an already destroyed state is canceled at once, so nothing launched in
        // it runs.
        if (state.currentState == IState.State.DESTROYED) {
            coroutineContext.cancel()
        }
    }

    /**
     * Registers this scope as a state listener on the main thread.
     * 
     * The scope will be registered as a listener to the state only if its
     * current state is INITIALIZED or later; otherwise the launched coroutine is canceled.
     */
    fun register() {
        // Main.immediate runs the check inline when already on the main thread.
        launch(Dispatchers.Main.immediate) {
            if (state.currentState >= IState.State.INITIALIZED) {
                state.addListener(this@StateCoroutineScopeImpl)

            } else {
                // Here coroutineContext is the launched coroutine's own, so only that coroutine is
                // canceled.
                coroutineContext.cancel()
            }
        }
    }

    /**
     * Called when the bound state changes.
     *
     * If the new state is DESTROYED or earlier, the listener is removed and the scope is canceled.
     *
     * @param state The new state.
     */
    override fun onStateChanged(state: IState.State) {
        // Enum order is compared, so DESTROYED and any state declared before it end the scope.
        if (state <= IState.State.DESTROYED) {
            this.state.removeListener(this)

            coroutineContext.cancel()
        }
    }
}
