/*
 * Answers the Network.GetCommonHeaders interop call by reading the core network API's common
 * headers, wrapping them in DataOut and handing them with DataOut's serializer and the callback to
 * replyWith. The work runs in a coroutine launched on the provided scope under the shared plugin
 * mutex, so the reply arrives after invoke returns.
 */
package com.garvolor.vbplugin.unity.interop.network

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreNetworkApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler

import javax.inject.Inject

import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/*
**Interop Method ID:** Network.GetCommonHeaders
**Interop handler name:** InterOpNetworkGetCommonHeadersHandler
**Description:** Replies with the common headers of the core network API. */
class InterOpNetworkGetCommonHeadersHandler @Inject constructor(
    private val json: Json,
    private val coreNetwork: ICoreNetworkApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex,
): InterOpHandler(json) {

    @Serializable
    private data class DataOut(
        val commonHeaders: Map<String, String>
    )
    override val method: String
        get() = "Network.GetCommonHeaders"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpNetworkGetCommonHeadersHandler: invoke")

        // invoke does not wait here; the callback fires later from this coroutine.
        coroutineScopeProvider.coroutineScope.launch {
            // Holding the shared plugin mutex keeps this header read from overlapping other code
            // that locks the same mutex.
            pluginMutex.mutex.withLock {
                replyWith(DataOut(coreNetwork.commonHeaders), DataOut.serializer(), callback)
            }
        }
    }
}
