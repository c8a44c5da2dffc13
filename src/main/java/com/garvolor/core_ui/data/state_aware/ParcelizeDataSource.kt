/*
 * Turns in-memory state into Parcelable wrapper records that can be written into a Bundle. For an
 * interactor, each channel's current state and each pending entry become Channel or Pending
 * records, which are returned with the saved-state id. The tracker methods wrap screen names and
 * source strings the same way. The class holds no state.
 */
package com.garvolor.core_ui.data.state_aware

import android.os.Parcelable

import com.garvolor.core.api.CoreApi
import com.garvolor.core.data.state_aware.ICoreParcelizeDataSource
import com.garvolor.core.data.state_aware.ICoreSavedStateDataSource
import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.core.data.state_aware.IStateAwareInteractor
import com.garvolor.core.data.state_aware.IStateChannel

import javax.inject.Inject

class ParcelizeDataSource @Inject constructor()
    : ICoreParcelizeDataSource {
    override fun <KEY : IStateAwareInteractor.IKey, RESULT : IStateAwareInteractor.IResult>
            parcelizeStateAwareInteractor(
        channels: Map<KEY, IStateChannel<IStateAwareInteractor.IState<RESULT, IParcelable>>>,
        pending: Map<KEY, IParcelable>,
        savedStateId: String
    ): IStateAwareInteractor.IStateAwareData<*, *> {
        // Channels with no current value are skipped. Every kept key and result must be Parcelable
        // at runtime, or the cast throws ClassCastException.
        val parcelableChannels = channels
            .mapNotNull { entry ->
                val state = entry.value.valueOrNull
                when {
                    state == null -> {
                        null
                    }
                    // With no params, the record stores null for them.
                    state.params == null -> {
                        StateAwareInteractorData.Channel(
                            entry.key as Parcelable,
                            state.result as Parcelable,
                            null
                        )
                    }
                    else -> {
                        // Params that are not Parcelable become null through the safe cast, so
                        // they look the same as missing params.
                        StateAwareInteractorData.Channel(
                            entry.key as Parcelable,
                            state.result as Parcelable,
                            state.params as? Parcelable
                        )
                    }
                }
            }.toList()
        // Every pending key is kept. A value that is not Parcelable is replaced by null, giving
        // Pending(key, null).
        val parcelablePending = pending.map { entry ->
            when (entry.value) {
                is Parcelable -> {
                    StateAwareInteractorData.Pending(
                        entry.key as Parcelable,
                        entry.value as Parcelable
                    )
                }
                else -> {
                    StateAwareInteractorData.Pending(
                        entry.key as Parcelable,
                        null
                    )
                }
            }
        }.toList()
        return StateAwareInteractorData(
            parcelableChannels,
            parcelablePending,
            savedStateId
        )
    }

    override fun parcelizeTrackerScreen(
        screenPrev: CoreApi.IScreenTracker.IScreenName?,
        screenCurrent: CoreApi.IScreenTracker.IScreenName?
    ): CoreApi.IScreenTracker.ISavedState {
        // A null screen or a null name gives null for that slot, so with no previous screen the
        // result is TrackerScreenData(null, current).
        val screenNamePrev = screenPrev?.name?.let { ScreenNameData(it) }
        val screenNameCurrent = screenCurrent?.name?.let { ScreenNameData(it) }
        return TrackerScreenData(screenNamePrev, screenNameCurrent)
    }

    override fun parcelizeAnalyticsTrackerScreen(
        currentSource: String,
        prevSource: String,
        prevPrevSource: String
    ): ICoreSavedStateDataSource.IAnalyticsScreenTrackerSavedState {
        return AnalyticsTrackerScreen(
            currentSource,
            prevSource,
            prevPrevSource
        )
    }
}
