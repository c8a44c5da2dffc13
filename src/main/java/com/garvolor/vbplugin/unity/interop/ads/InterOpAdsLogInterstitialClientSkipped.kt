/*
 * Handles the interop method named in method. It decodes the JSON payload into DataIn, then
 * launches a coroutine that forwards position and reason to ICoreAdsApi while holding the plugin
 * mutex. A payload that does not decode is reported as a non-fatal and nothing is logged. The
 * callback is not called on either path.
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

/**
 * Logs an interstitial that the client skipped, with the client's own reason.
 */
class InterOpAdsLogInterstitialClientSkipped @Inject constructor(
    private val json: Json,
    private val coreAds: ICoreAdsApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {

    override val method: String = "Ads.LogInterstitialClientSkipped"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpAdsLogInterstitialClientSkipped: invoke encodedData: $encodedData")
        // getData yields null when the payload is missing or fails to decode; {"position":"shop"}
        // lacks reason, so it reaches the non-fatal branch.
        val dataIn = getData(DataIn.serializer(), encodedData)
            ?: run {
                L.nonFatal(Exception("data is required by InterOpAdsLogInterstitialClientSkipped method, got: $encodedData"))
                return
            }

        // launch returns at once, so the ad log happens after invoke returns, serialized with
        // other work that takes the same mutex.
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreAds.logInterstitialClientSkipped(dataIn.position, ClientSkipReason(dataIn.reason))
            }
        }
    }

    /**
     * The reason as the client gives it.
     */
    private data class ClientSkipReason(override val rawValue: String) : ICoreAdsApi.IClientSkipReason

    /**
     * Neither field has a default, so kotlinx.serialization treats both as required.
     */
    @Serializable
    private data class DataIn(
        var position: String,
        var reason: String,
    )
}
