/*
 * Relays one interstitial result to two producer channels, first as a shown flag and then as a
 * completed delayed result, and then closes both.
 */
package com.garvolor.vbplugin.domain.interactor

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.WasShown
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking

internal class ResultMappedChannelAction(
    private val channelFlowScope: ProducerScope<WasShown>,
    private val resultScope: ProducerScope<NativeDelayedResult>,
) : suspend (ICoreAdsApi.InterstitialResult) -> Unit {
    override suspend fun invoke(
        result: ICoreAdsApi.InterstitialResult,
    ) {
        val wasShown = WasShown(result.wasShown)
        // Blocks until the item is sent or the channel is closed; a failed send is ignored.
        channelFlowScope.channel.trySendBlocking(wasShown)

        resultScope.channel.trySendBlocking(
            NativeDelayedResult.Complete(
                wasShown,
            ),
        )

        // Closing both channels after sending lets their collectors finish once the buffered items
        // are received.
        channelFlowScope.channel.close()
        resultScope.channel.close()
    }
}
