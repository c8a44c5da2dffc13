/*
 * Handles the "Ads.ShowRewarded" interop call by decoding a payload that carries a reward string
 * and asking the core ads API to show a rewarded video. The request runs in a coroutine under the
 * shared plugin mutex. Its result is answered through the callback as wasShown and shouldReward
 * flags.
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

class InterOpAdsShowRewardedHandler @Inject constructor(
         private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
         private val coreAds: ICoreAdsApi,
         private val json: Json,
         private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String = "Ads.ShowRewarded"
    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpAdsShowRewardedHandler: invoke encodedData: $encodedData")
        val data = getData(DataIn.serializer(), encodedData)
        // If the payload is missing or cannot be decoded, the handler logs a non-fatal error and
        // still replies with both flags false, so the caller's callback is answered on this path
        // too.
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpAdsShowRewardedHandler method, got: $encodedData"))
            replyWith(DataOut(false, false), DataOut.serializer(), callback)
            return
        }

        // invoke returns right after launching, and the reply arrives later from the
        // showRewardedVideo result callback.
        coroutineScopeProvider.coroutineScope.launch {
            // Only one plugin call may show an ad at a time
            pluginMutex.mutex.withLock {
                coreAds.showRewardedVideo(data.reward) { showResult ->
                    replyWith(DataOut(showResult.wasShown, showResult.shouldReward), DataOut.serializer(), callback)
                }
            }
        }
    }

    @Serializable
    private data class DataIn(val reward: String)

    @Serializable
    internal data class DataOut(val wasShown: Boolean, val shouldReward: Boolean)
}
