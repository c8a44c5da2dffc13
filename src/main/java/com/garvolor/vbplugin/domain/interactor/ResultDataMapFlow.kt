/*
 * Maps an upstream ResultData flow to State values by wrapping each collector in a
 * ResultDataMapCollector.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResultDataMapFlow(
    private val upstream: Flow<NativeInterstitialInteractor.ResultData>
) : Flow<NativeInterstitialInteractor.State<Result, IParams>> {
    override suspend fun collect(
        collector: FlowCollector<NativeInterstitialInteractor.State<Result, IParams>>
    ) {
        // Emits one State per upstream value, in upstream order.
        upstream.collect(ResultDataMapCollector(collector))
    }
}
