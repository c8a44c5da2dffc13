/*
 * Adapts untyped flow values into State values. Each value is cast to NativeDelayedResult, paired
 * with the params of the DelayedResultData given at construction, and passed to the downstream
 * collector.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IDelayedParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.DelayedResultData
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.State

import kotlinx.coroutines.flow.FlowCollector

class DelayedStateCollector<T>(
    private val collector: FlowCollector<State<NativeDelayedResult, IDelayedParams>>,
    private val resultData: DelayedResultData
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value of any other type throws ClassCastException here and ends the collection.
        with(value as NativeDelayedResult)
        {
            collector.emit(
                State(
                    this,
                    resultData.params
                )
            )
        }
    }
}
