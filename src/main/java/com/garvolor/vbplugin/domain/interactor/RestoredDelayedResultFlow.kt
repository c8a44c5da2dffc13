/*
 * Builds a fixed two-state result stream for a delayed interstitial recovered from intent data,
 * reporting it as a non-fatal event first.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.logger.L
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IDelayedParams
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IState
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.WasShown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

internal class RestoredDelayedResultFlow : suspend (NativeInterstitialInteractor.IntentData) -> Flow<IState<NativeDelayedResult, IDelayedParams>> {
    override suspend fun invoke(
        data: NativeInterstitialInteractor.IntentData,
    ): Flow<IState<NativeDelayedResult, IDelayedParams>> {
        // Logged on every invocation, before any state is emitted, so each restore is recorded
        // even if the returned flow is never collected.
        L.nonFatal(Exception("restored delayed interstitial"))
        // Emits Restored and then Complete with shown set to true; the cast throws if the intent's
        // params are not delayed params.
        return flowOf(
            NativeInterstitialInteractor.State(
                NativeDelayedResult.Restored,
                data.params as IDelayedParams,
            ),
            NativeInterstitialInteractor.State(
                NativeDelayedResult.Complete(
                    WasShown(true),
                ),
                data.params as IDelayedParams,
            ),
        )
    }
}
