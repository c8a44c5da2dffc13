/*
 * Declares conversions that pack screen-tracker and interactor state into IParcelable objects for
 * saving, each taking the live values and returning a saveable snapshot.
 */
package com.garvolor.core.data.state_aware

import com.garvolor.core.api.CoreApi

interface ICoreParcelizeDataSource {
    fun parcelizeTrackerScreen(
        screenPrev: CoreApi.IScreenTracker.IScreenName?,
        screenCurrent: CoreApi.IScreenTracker.IScreenName?
    ): CoreApi.IScreenTracker.ISavedState

    fun parcelizeAnalyticsTrackerScreen(
        currentSource: String,
        prevSource: String,
        prevPrevSource: String
    ): ICoreSavedStateDataSource.IAnalyticsScreenTrackerSavedState

    /**
     * Merges the per-key channels and the pending per-key params into one IStateAwareData tagged
     * with savedStateId; the star-projected return hides the concrete key and result types.
     */
    fun <KEY : IStateAwareInteractor.IKey, RESULT : IStateAwareInteractor.IResult> parcelizeStateAwareInteractor(
        channels: Map<KEY, IStateChannel<IStateAwareInteractor.IState<RESULT, IParcelable>>>,
        pending: Map<KEY, IParcelable>,
        savedStateId: String
    ): IStateAwareInteractor.IStateAwareData<*, *>
}
