/*
 * Handles the "RateUs.TriggerSpot" interop call by decoding a spot name from the incoming string,
 * asking the rate-us API to trigger that spot, and replying through the callback with whether
 * anything was shown. The trigger runs in a launched coroutine under the shared plugin mutex.
 */
package com.garvolor.vbplugin.unity.interop.rateus

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreRateUsApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpRateUsTriggerSpotHandler @Inject constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreRateUs: ICoreRateUsApi,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String = "RateUs.TriggerSpot"

    @Serializable
    private data class DataIn(var spot: String)
    @Serializable
    private data class DataOut(var wasShown: Boolean)

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpRateUsTriggerSpotHandler: invoke")
        val data = getData(DataIn.serializer(), encodedData)
        /**
         * Missing or undecodable input still gets a wasShown=false reply, so the caller is
         * answered instead of left waiting.
         */
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpRateUsTriggerSpotHandler method, got: ${encodedData}"))
            replyWith(DataOut(wasShown = false), DataOut.serializer(), callback)
            return
        }

        /**
         * invoke returns before the reply is sent, and the callback fires later from this
         * coroutine.
         */
        coroutineScopeProvider.coroutineScope.launch {
            // Holding pluginMutex stops this trigger from overlapping other work locked on the
            // same mutex.
            pluginMutex.mutex.withLock {
                coreRateUs.triggerSpot(data.spot) { wasShown ->
                    replyWith(DataOut(wasShown = wasShown), DataOut.serializer(), callback)
                }
            }
        }
    }

}
