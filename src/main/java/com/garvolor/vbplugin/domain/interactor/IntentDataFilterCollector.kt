/*
 * Forwards to the wrapped collector only the IntentData whose screenKey equals the given screenKey
 * and whose position equals placement.rawValue, and drops every other value without a trace.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi
import kotlinx.coroutines.flow.FlowCollector

internal class IntentDataFilterCollector(
    private val collector: FlowCollector<NativeInterstitialInteractor.IntentData>,
    private val screenKey: String,
    private val placement: PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
) : FlowCollector<NativeInterstitialInteractor.IntentData> {

    override suspend fun emit(value: NativeInterstitialInteractor.IntentData) {
        // Both checks must hold; placement.rawValue is read again on each emit.
        val shouldPass =
            value.screenKey == screenKey && value.position == placement.rawValue
        if (shouldPass) {
            collector.emit(value)
        }
    }

}
