/*
 * Narrows the params of each State from IParcelable to IParams and keeps its result, then emits
 * the new State to the wrapped collector. It is the collector that StateMapFlow uses, and it never
 * drops a value.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapCollector(
    private val collector: FlowCollector<NativeInterstitialInteractor.State<Result, IParams>>
) : FlowCollector<NativeInterstitialInteractor.State<Result, IParcelable>> {

    override suspend fun emit(value: NativeInterstitialInteractor.State<Result, IParcelable>) {
        // Params that are not IParams are passed on as null
        val state = NativeInterstitialInteractor.State(
            value.result,
            value.params as? IParams
        )
        // For example, a RESTORED state whose params are not IParams goes on as State(RESTORED,
        // null).
        collector.emit(state)
    }
}
