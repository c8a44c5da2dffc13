/*
 * Forwards only delayed results whose screen key and position match this screen and placement,
 * keeping their order; others are silently dropped.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DelayedResultFilterFlow(
    private val upstream: Flow<NativeInterstitialInteractor.DelayedResultData>,
    private val screenKey: String,
    private val placement: IPlacement,
) : Flow<NativeInterstitialInteractor.DelayedResultData> {
    override suspend fun collect(
        collector: FlowCollector<NativeInterstitialInteractor.DelayedResultData>,
    ) = upstream.collect {
        // Position is compared with the placement's raw value, not the placement object.
        if (it.screenKey == screenKey && it.position == placement.rawValue)
            collector.emit(it)
    }
}
