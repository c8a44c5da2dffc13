/*
 * Turns an untyped source flow into a flow of State values. Each collection of this flow collects
 * the source once through a new DelayedStateCollector bound to the same resultData.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IDelayedParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.DelayedResultData
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DelayedStateFlow(
    private val source: Flow<Any>,
    private val resultData: DelayedResultData
): Flow<State<NativeDelayedResult, IDelayedParams>> {
    override suspend fun collect(collector: FlowCollector<State<NativeDelayedResult, IDelayedParams>>) {
        // Nothing is buffered or cached, so every collect runs the source again.
        source.collect(DelayedStateCollector<Any>(collector, resultData))
    }
}
