/*
 * Sends one deferred Ready result into the given producer scope, then keeps that scope open. When
 * the Ready action runs, it registers an intent with the interactor, asks coreAds to show the
 * interstitial, and resolves from the show callback.
 */
package com.garvolor.vbplugin.domain.interactor

import android.os.Parcelable

import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.IPlacement
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.NativeDelayedResult
import com.garvolor.vbplugin.api.PluginLiteDomainApi.INativeInterstitialInteractor.WasShown
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.DelayedResultData
import com.garvolor.vbplugin.domain.interactor.NativeInterstitialInteractor.IntentData

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

// Emits a Ready result whose action shows the interstitial and suspends until the first WasShown arrives.
suspend fun delayedResultProducer(
    resultScope: ProducerScope<NativeDelayedResult>,
    interactor: NativeInterstitialInteractor,
    screenPresentationKey: String,
    placement: IPlacement,
    resultData: DelayedResultData
) {
    with(resultScope)
    {
        // trySendBlocking blocks the calling thread, rather than suspending, if the channel cannot
        // take the value at once.
        channel.trySendBlocking(
            NativeDelayedResult.Ready {
                channelFlow<WasShown> {
                    with(interactor) {
                        val intent = IntentData(
                            screenPresentationKey,
                            placement.rawValue,
                            resultData.params as Parcelable
                        )
                        // The intent stays in processingIntents only from here until the show
                        // callback below fires.
                        processingIntents.add(intent)
                        coreAds.showInterstitial(placement.rawValue) {
                            processingIntents.remove(intent)
                            // The callback value goes to showInterstitialCallback, which receives
                            // both the inner channelFlow and the outer resultScope.
                            showInterstitialCallback(this@channelFlow, resultScope)(it)
                        }
                    }
                    // Keeps the inner flow open until the callback sends a value; first() then
                    // takes that value and cancels the flow.
                    awaitClose { }
                }.first()
            }
        )
        // Suspends until the outer channel is closed, so the producer does not finish right after
        // sending Ready.
        awaitClose { }
    }
}
