package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IState
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result

import kotlinx.coroutines.flow.FlowCollector

class ResultCollector<T>(
    private val collector: FlowCollector<Result>
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every value must be an IState of a Result or this throws; only its result is forwarded.
        with(value as IState<Result, *>)
        {
            collector.emit(result)
        }
    }
}
