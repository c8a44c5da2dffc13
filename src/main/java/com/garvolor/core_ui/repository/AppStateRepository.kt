/*
 * Turns the app's lifecycle state and window focus into flows: a resumed flag, a started flag and
 * a stream of focus transition events. The started flag and focus are merged into one of three
 * levels. Each pair of consecutive levels is mapped to zero, one or two events. The result is
 * shared eagerly, so collection begins at construction and late collectors receive the last event.
 */
package com.garvolor.core_ui.repository

import com.garvolor.core.api.CoreApi
import com.garvolor.core.api.CoreApi.IAppStateRepository.AppStateWithFocus
import com.garvolor.core.state.IAppStateService
import com.garvolor.core.state.IState
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.shareIn

/**
 * The current lifecycle state and its updates come from the injected state service through
 * interface delegation.
 */
class AppStateRepository @Inject constructor(
    private val appStateService: IAppStateService,
    private val activityLifecycleService: CoreApi.IActivityLifecycleService,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
) : CoreApi.IAppStateRepository, IState by appStateService {

    /**
     * True only in RESUMED. Repeated values are dropped, so collectors see changes only.
     */
    override val resumedFlow: Flow<Boolean> = stateUpdates
        .map { it == IState.State.RESUMED }
        .distinctUntilChanged()

    override val startedFlow: Flow<Boolean> = stateUpdates
        .map { it >= IState.State.STARTED }
        .distinctUntilChanged()

    override val startedWithFocusFlow: Flow<AppStateWithFocus> = combine(
        startedFlow,
        activityLifecycleService.hasFocusFlow
    ) { started, focused ->
        when {
            // Focus wins over the started flag: a focused window counts as FOCUSED even when
            // startedFlow is false.
            focused -> AppState.FOCUSED
            started -> AppState.STARTED
            else -> AppState.NOT_STARTED
        }
    }
        .distinctUntilChanged()
        // pairs each state with the one before it
        .scan(AppStateData(AppState.NOT_STARTED, AppState.NOT_STARTED)) { data, state ->
            AppStateData(data.current, state)
        }
        .filter { it.prev != it.current }
        .flatMapConcat {
            // The filter removes the seed pair, so the first pair that reaches here has prev
            // NOT_STARTED. For example, NOT_STARTED followed by FOCUSED emits
            // STARTED_FROM_NOT_STARTED once.
            when (it.prev) {
                AppState.FOCUSED -> when (it.current) {
                    AppState.FOCUSED -> throw IllegalStateException("wrong state")
                    AppState.STARTED -> flowOf(AppStateWithFocus.LOST_FOCUS)
                    // Dropping from FOCUSED straight to NOT_STARTED emits both events in this
                    // order, so collectors see the loss of focus before the stop.
                    AppState.NOT_STARTED -> flowOf(
                        AppStateWithFocus.LOST_FOCUS,
                        AppStateWithFocus.NOT_STARTED
                    )
                }
                AppState.STARTED -> when (it.current) {
                    // Gaining focus after an earlier start emits nothing.
                    AppState.FOCUSED -> emptyFlow()
                    AppState.STARTED -> throw IllegalStateException("wrong state")
                    AppState.NOT_STARTED -> flowOf(AppStateWithFocus.NOT_STARTED)
                }
                AppState.NOT_STARTED -> when (it.current) {
                    AppState.FOCUSED -> flowOf(AppStateWithFocus.STARTED_FROM_NOT_STARTED)
                    AppState.STARTED -> flowOf(AppStateWithFocus.STARTED_FROM_NOT_STARTED)
                    AppState.NOT_STARTED -> throw IllegalStateException("wrong state")
                }
            }
        }
        .shareIn(
            scope = coroutineScopeProvider.coroutineScope,
            started = SharingStarted.Eagerly,
            replay = 1
        )

    enum class AppState {
        FOCUSED,
        STARTED,
        NOT_STARTED,
    }

    data class AppStateData(
        val prev: AppState,
        val current: AppState,
    )
}
