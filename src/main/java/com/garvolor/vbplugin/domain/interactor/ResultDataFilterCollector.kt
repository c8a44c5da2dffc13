/*
 * Forwards to the wrapped collector only the ResultData whose screenKey equals the given screenKey
 * and whose position equals placement.rawValue.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi
import kotlinx.coroutines.flow.FlowCollector

internal class ResultDataFilterCollector(
    private val collector: FlowCollector<NativeInterstitialInteractor.ResultData>,
    private val screenKey: String,
    private val placement: PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
) : FlowCollector<NativeInterstitialInteractor.ResultData> {

    override suspend fun emit(value: NativeInterstitialInteractor.ResultData) {
        // A value that fails either check is dropped silently, and the order of passed values is
        // kept.
        val shouldPass =
            value.screenKey == screenKey && value.position == placement.rawValue
        if (shouldPass) {
            collector.emit(value)
        }
    }

}
