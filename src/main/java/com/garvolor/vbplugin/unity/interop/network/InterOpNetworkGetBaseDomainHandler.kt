/*
 * Answers the "Network.GetBaseDomain" call by launching a coroutine on the provided scope, taking
 * the shared plugin mutex, and replying through the callback with the core network's base domain
 * wrapped in DataOut.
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

class InterOpNetworkGetBaseDomainHandler @Inject constructor(
    private val json: Json,
    private val coreNetwork: ICoreNetworkApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String = "Network.GetBaseDomain"

    @Serializable
    private data class DataOut(val baseDomain: String)

    /**
     * encodedData is not read; invoke returns at once and the callback fires later, once the lock
     * is held.
     */
    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpNetworkGetBaseDomainHandler: invoke")
        coroutineScopeProvider.coroutineScope.launch {
            // The base domain is read and the reply sent while holding the plugin-wide mutex, so
            // this never overlaps other code holding that lock.
            pluginMutex.mutex.withLock {
                replyWith(DataOut(coreNetwork.baseDomain), DataOut.serializer(), callback)
            }
        }
    }
}
