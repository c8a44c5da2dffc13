/*
 * Tracks which screen is current and which came before it, fed by controller-open events and by
 * saved state. init registers the tracker with the saved-state repository under its own key. After
 * that, getState and restoreState carry both names across state saving. Each named controller
 * shifts current into prev and publishes the new name on changesFlow, and a restore republishes
 * the restored current name.
 */
package com.garvolor.core_ui.utils

import com.bluelinelabs.conductor.Controller
import com.garvolor.core.api.CoreApi.ICoreParcelizeRepository
import com.garvolor.core.api.CoreApi.ICoreSavedStateRepository
import com.garvolor.core.api.CoreApi.IMemoryInfoProvider
import com.garvolor.core.api.CoreApi.IScreenTracker
import com.garvolor.core.api.CoreApi.IScreenTracker.IScreenName
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource.StateHolder
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.core_ui.api.CoreUiApi.INamedController
import com.garvolor.logger.L
import javax.inject.Inject
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class ScreenTracker @Inject constructor(
    private val coreSavedStateRepository: ICoreSavedStateRepository,
    private val coreParcelizeRepository: ICoreParcelizeRepository,
    private val memoryInfoProvider: IMemoryInfoProvider
) : IScreenTrackerDi, StateHolder<IScreenTracker.ISavedState> {

    companion object {
        private const val TAG = "ScreenTracker"
    }

    private var screenPrev: IScreenName? = null
    private var screenCurrent: IScreenName? = null

    /**
     * Keeps the last name for new collectors plus nine buffered ones. When the buffer is full the
     * oldest name is dropped, so tryEmit never fails here.
     */
    override val changesFlow = MutableSharedFlow<IScreenName>(
        replay = 1,
        extraBufferCapacity = 9,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun init() {
        coreSavedStateRepository.register(
            key = ICoreSavedStateDataSource.Key.SCREEN_TRACKER,
            stateHolder = this
        )
    }

    override fun onControllerOpened(controller: Controller) {
        L.log("${controller::class.java.simpleName} was opened, memory = ${memoryInfoProvider.memoryInfoMessage}")

        (controller as? INamedController)?.let {
            screenPrev = screenCurrent
            screenCurrent = it.trackableName

            changesFlow.tryEmit(it.trackableName)

            L.d(TAG, "onControllerOpened: $screenPrev, $screenCurrent")
        }
    }

    /**
     * --- [IScreenTracker]
     */
    override val current: IScreenName?
        get() = screenCurrent

    override val prev: IScreenName?
        get() = screenPrev

    override fun getState(): IScreenTracker.ISavedState =
        coreParcelizeRepository.parcelizeTrackerScreen(screenPrev, screenCurrent)

    /**
     * States of any other type are ignored. A restored null current name still overwrites both
     * fields but emits nothing.
     */
    override fun <R : IParcelable> restoreState(state: R) {
        (state as? IScreenTracker.ISavedState)?.let {
            screenPrev = it.screenPrev
            screenCurrent = it.screenCurrent
            screenCurrent?.let {
                changesFlow.tryEmit(it)
            }
        }
    }
}
