/*
 * Maps an upstream flow of State with IParcelable params to State with IParams params by wrapping
 * each collector in a StateMapCollector.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.core.data.state_aware.IParcelable
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StateMapFlow(
    private val upstream: Flow<NativeInterstitialInteractor.State<Result, IParcelable>>
) : Flow<NativeInterstitialInteractor.State<Result, IParams>> {
    override suspend fun collect(
        collector: FlowCollector<NativeInterstitialInteractor.State<Result, IParams>>
    ) {
        // The upstream type matches what restoredFlow returns, and each State passes on in order
        // with the same result.
        upstream.collect(StateMapCollector(collector))
    }
}
