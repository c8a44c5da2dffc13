package com.garvolor.core.state

import kotlinx.coroutines.CoroutineScope

/**
 * A coroutine scope whose lifecycle is tied to a state.
 */
abstract class StateCoroutineScope : CoroutineScope {
    abstract val state: IState
}
