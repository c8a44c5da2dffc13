/*
 * Lifecycle contract for a controller that exposes resumed and started flags and resume update
 * events.
 */
package com.garvolor.core.base.controller

import com.garvolor.core.state.IState
import kotlinx.coroutines.flow.Flow

interface IControllerLifecycle : IState {
    val resumedStateFlow: Flow<Boolean>
    val startedStateFlow: Flow<Boolean>
    val resumedUpdates: Flow<Unit>
}
