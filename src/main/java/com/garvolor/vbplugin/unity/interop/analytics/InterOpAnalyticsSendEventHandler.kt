/*
 * Handles the "Analytics.SendEvent" interop call by decoding the incoming string into an event
 * name, optional string parameters and a bit mask, then forwarding them to the analytics API. The
 * send runs in a launched coroutine under the shared plugin mutex, so invoke returns before the
 * event is sent.
 */
package com.garvolor.vbplugin.unity.interop.analytics

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreAnalyticsApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpAnalyticsSendEventHandler @Inject constructor(
    private val json: Json,
    private val coreAnalytics: ICoreAnalyticsApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {

    override val method = "Analytics.SendEvent"

    override fun invoke(encodedData: String?, callback: (result: String) -> Unit) {
        L.d("InterOpAnalyticsSendEventHandler: invoke")
        // When getData yields null for the input, a non-fatal error carrying the raw input is
        // logged and nothing is sent.
        val data = getData(DataIn.serializer(), encodedData) ?: run {
            L.nonFatal(Exception("data is required by InterOpAnalyticsSendEventHandler method, got: $encodedData"))
            return
        }

        coroutineScopeProvider.coroutineScope.launch {
            // Holding this mutex makes the send wait for, and never overlap with, other code that
            // locks the same plugin mutex.
            pluginMutex.mutex.withLock {
                // Null params are replaced by an empty map, and the bit mask is passed through
                // unchanged.
                coreAnalytics.sendEvent(
                    data.name,
                    data.params ?: emptyMap<String, String>(),
                    data.defaultParametersBitMask
                )
            }
        }
    }

    @Serializable
    private data class DataIn(
        val name: String,
        val params: Map<String, String>?,
        val defaultParametersBitMask: Int
    )
}
