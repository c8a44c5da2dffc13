package com.garvolor.core.base.controller

import com.garvolor.core.state.IState
import kotlinx.coroutines.flow.Flow

/**
 * This extends IState, so implementers also carry the state contract.
 */
internal interface IControllerLifecycle : IState {
    fun getResumedStateFlow(): Flow<Boolean>
    fun getStartedStateFlow(): Flow<Boolean>
    fun getResumedUpdates(): Flow<Unit>
}
