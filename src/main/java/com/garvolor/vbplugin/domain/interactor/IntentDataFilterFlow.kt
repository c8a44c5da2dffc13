package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Applies the same match to intent data. If either the screen key or the position differs, the
 * item is skipped.
 * Same as ResultDataFilterFlow, but for intents: each collect wraps the collector so only intents
 * for this screenKey and placement reach it.
 */
internal class IntentDataFilterFlow(
    private val upstream: Flow<NativeInterstitialInteractor.IntentData>,
    private val screenKey: String,
    private val placement: IPlacement,
) : Flow<NativeInterstitialInteractor.IntentData> {
    override suspend fun collect(
        collector: FlowCollector<NativeInterstitialInteractor.IntentData>,
    ) {
        upstream.collect(IntentDataFilterCollector(collector, screenKey, placement))
    }
}
