/*
 * Supplies state-aware interactors through injection: each call to create builds a new
 * AdvertisingStateAwareInteractor around the given dependency and passes it the injected parcelize
 * repository and dispatcher provider.
 */
package com.garvolor.core.data.state_aware

import com.garvolor.core.api.CoreApi

import javax.inject.Inject

class StateAwareInteractorFactory @Inject constructor(
    private val parcelizeRepository: CoreApi.ICoreParcelizeRepository,
    private val dispatchers: CoreApi.IDispatcherProvider
) : CoreApi.IStateAwareInteractorFactory {
    override fun <
            KEY : IStateAwareInteractor.IKey,
            RESULT : IStateAwareInteractor.IResult,
            PARAMS : IParcelable,
            PROCESS_RESULT
            > create(
        dependency: IStateAwareInteractor.IDependency<KEY, RESULT, PARAMS, PROCESS_RESULT>
    ): IStateAwareInteractor<KEY, RESULT, PARAMS, PROCESS_RESULT> {
        // A new instance is returned on every call; nothing is cached here.
        return AdvertisingStateAwareInteractor(dependency, parcelizeRepository, dispatchers)
    }
}
