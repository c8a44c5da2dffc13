/*
 * Wraps an upstream ResultData flow so that each collector sees only the values for one screenKey
 * and placement, by putting a ResultDataFilterCollector in front of it.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ResultDataFilterFlow(
    private val upstream: Flow<NativeInterstitialInteractor.ResultData>,
    private val screenKey: String,
    private val placement: PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
) : Flow<NativeInterstitialInteractor.ResultData> {
    override suspend fun collect(
        collector: FlowCollector<NativeInterstitialInteractor.ResultData>
    ) {
        // Each call of collect collects upstream again, with a new filter around that call's
        // collector.
        upstream.collect(
            ResultDataFilterCollector(
                collector,
                screenKey,
                placement
            )
        )
    }
}
