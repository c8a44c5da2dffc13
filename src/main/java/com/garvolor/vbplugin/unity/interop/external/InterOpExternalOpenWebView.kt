/*
 * Handles the "External.OpenWebView" interop call by decoding a JSON object with a url field and
 * opening that URL through the core external API. Decoding happens synchronously, and work then
 * moves onto a coroutine that holds the shared plugin mutex for the whole openWebView call. The
 * reply is sent to the caller's callback only when openWebView invokes its completion lambda.
 */
package com.garvolor.vbplugin.unity.interop.external

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreExternalApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpExternalOpenWebView @Inject constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreExternal: ICoreExternalApi,
    private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {

    override val method = "External.OpenWebView"

    override fun invoke(encodedData: String?, callback: (encodedMessage: String) -> Unit) {
        L.d("InterOpExternalOpenWebView: invoke $encodedData")
        val data = getData(DataIn.serializer(), encodedData)
        // On missing or undecodable input, a non-fatal error is logged and the callback is never
        // invoked.
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpExternalOpenWebView method, got: $encodedData"))
            return
        }
        coroutineScopeProvider.coroutineScope.launch {
            // The mutex is read once so that lock and unlock act on the same instance.
            val localMutex = pluginMutex.mutex
            localMutex.lock()
            try {
                coreExternal.openWebView(data.url) {
                    reply(callback)
                }
            } finally {
                localMutex.unlock()
            }
        }
    }

    @Serializable
    private data class DataIn(val url: String)
}
