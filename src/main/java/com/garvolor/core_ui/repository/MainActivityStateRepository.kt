/*
 * Adapts IMainActivityStateService to the core repository interface: IState members are delegated
 * to the service through Kotlin delegation, initialize passes the caller's scope straight through,
 * and updates exposes the service's stateUpdates flow unchanged.
 */
package com.garvolor.core_ui.repository

import com.garvolor.core.api.CoreApi
import com.garvolor.core.state.IMainActivityStateService
import com.garvolor.core.state.IState
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * See reference in [CoreApi.IMainActivityStateRepository]
 */
class MainActivityStateRepository @Inject constructor(
    private val mainActivityStateService: IMainActivityStateService,
) : CoreApi.IMainActivityStateRepository,
    IState by mainActivityStateService {

    override fun initialize(coroutineScope: CoroutineScope) {
        mainActivityStateService.initialize(coroutineScope)
    }

    override val updates: Flow<IState.State>
        get() = mainActivityStateService.stateUpdates
}
