/*
 * Handles the "Ads.ShowInterstitial" interop call by decoding a position from the payload and
 * asking the core ads API to show an interstitial there. The outcome goes back to the caller
 * through the callback as a DataOut holding wasShown.
 */
package com.garvolor.vbplugin.unity.interop.ads

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreAdsApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpAdsShowInterstitialHandler @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreAds: ICoreAdsApi,
    private val json: Json,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    @Serializable
    private data class DataIn(val position: String)
    override val method = "Ads.ShowInterstitial"
    @Serializable
    internal data class DataOut(val wasShown: Boolean)

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpAdsShowInterstitialHandler: invoke encodedData: $encodedData")

        val data = getData(DataIn.serializer(), encodedData)
        /**
         * When getData yields null, the caller still gets a reply, with wasShown false, instead of
         * no answer.
         */
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpAdsShowInterstitialHandler method, got: $encodedData"))
            replyWith(DataOut(false), DataOut.serializer(), callback)
            return
        }

        /**
         * Invoke returns before the ad result is known, and the reply is sent later from this
         * coroutine.
         */
        coroutineScopeProvider.coroutineScope.launch {
            // Ad calls are serialized through the shared plugin mutex
            pluginMutex.mutex.withLock {
                // Position is passed on as received, and only wasShown is copied from the result
                // into the reply.
                coreAds.showInterstitial(data.position) { result: ICoreAdsApi.InterstitialResult ->
                    replyWith(DataOut(result.wasShown), DataOut.serializer(), callback)
                }
            }
        }
    }
}
