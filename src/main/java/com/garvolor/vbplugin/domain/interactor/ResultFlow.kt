/*
 * Exposes an untyped source flow as a Flow of Result by passing every collection through a
 * ResultCollector, which unwraps each state's result.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ResultFlow(
    private val source: Flow<Any>
): Flow<Result> {
    override suspend fun collect(collector: FlowCollector<Result>) {
        source.collect(ResultCollector<Any>(collector))
    }
}
