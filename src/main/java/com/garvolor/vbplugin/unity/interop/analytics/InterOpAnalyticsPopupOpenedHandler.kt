/*
 * Handles the "Analytics.PopupOpened" interop call by decoding the JSON payload into DataIn and
 * reporting the popup to core analytics. If decoding gives null, it logs a non-fatal error and
 * stops. Otherwise it launches a coroutine that makes the report while holding the shared plugin
 * mutex, so the report never overlaps other work that holds that lock.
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

class InterOpAnalyticsPopupOpenedHandler @Inject constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreAnalytics: ICoreAnalyticsApi,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method = "Analytics.PopupOpened"

    override fun invoke(encodedData: String?, callback: (data: String) -> Unit) {
        L.d("InterOpAnalyticsPopupOpenedHandler: invoke $encodedData")
        // When getData yields null, this returns at once after logging, and no coroutine is
        // launched.
        val data = getData(DataIn.serializer(), encodedData)
            ?: return L.nonFatal(Exception("data is required by InterOpAnalyticsPopupOpenedHandler method, got: $encodedData"))
        // launch returns immediately, so invoke can finish before the analytics call runs.
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                // A null params value becomes an empty map. The bitmask is passed on unchanged.
                coreAnalytics.popupOpened(data.popup, data.params ?: mapOf(), data.defaultParametersBitMask)
            }
        }
    }

    @Serializable
    private data class DataIn(val popup: String, val params: Map<String, String>?, val defaultParametersBitMask: Int)
}
