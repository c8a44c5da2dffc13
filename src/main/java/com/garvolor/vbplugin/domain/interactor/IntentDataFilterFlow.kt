package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the same match to intent data. If either the screen key or the position differs, the
 * item is skipped.
 */
internal class IntentDataFilterFlow(
    private val upstream: Flow<NativeInterstitialInteractor.IntentData>,
    private val screenKey: String,
    private val placement: IPlacement,
) : Flow<NativeInterstitialInteractor.IntentData> {
    override suspend fun collect(
        collector: FlowCollector<NativeInterstitialInteractor.IntentData>,
    ) = upstream.collect {
        if (it.screenKey == screenKey && it.position == placement.rawValue)
            collector.emit(it)
    }
}
