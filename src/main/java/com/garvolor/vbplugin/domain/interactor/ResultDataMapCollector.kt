/*
 * Turns each ResultData into one State and emits it to the wrapped collector; it never drops a
 * value and never merges values.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.Result
import kotlinx.coroutines.flow.FlowCollector

internal class ResultDataMapCollector(
    private val collector: FlowCollector<NativeInterstitialInteractor.State<Result, IParams>>
) : FlowCollector<NativeInterstitialInteractor.ResultData> {

    override suspend fun emit(value: NativeInterstitialInteractor.ResultData) {
        // For example, wasShown true gives State(SHOWN, params) and false gives State(NOT_SHOWN,
        // params); params pass on unchanged, including null.
        val state = if (value.wasShown) {
            NativeInterstitialInteractor.State(Result.SHOWN, value.params)
        } else {
            NativeInterstitialInteractor.State(Result.NOT_SHOWN, value.params)
        }
        collector.emit(state)
    }
}
