/*
 * Read side of the navigation lifecycle: raw state updates plus derived resumed and started flows.
 */
package com.garvolor.core.base.controller

import com.garvolor.core.state.IState
import kotlinx.coroutines.flow.Flow

interface IControllerNavigationLifecycle {
    val stateUpdates: Flow<IState.State>
    val resumedStateFlow: Flow<Boolean>
    val startedStateFlow: Flow<Boolean>
}
