/*
 * Handles the "Analytics.ScreenOpened" interop call by decoding its JSON payload into a screen
 * name, optional parameters and a bit mask, then forwarding them to the core analytics API. The
 * forwarding is launched on a provided coroutine scope under a shared plugin mutex, so invoke
 * returns before the event is recorded.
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

class InterOpAnalyticsScreenOpenedHandler
@Inject
constructor(
    json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreAnalytics: ICoreAnalyticsApi,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    // Payload shape, where params may be null and is replaced by an empty map before forwarding.
    @Serializable
    private data class DataIn(
        val screen: String,
        val params: Map<String, String>?,
        val defaultParametersBitMask: Int
    )

    override val method: String = "Analytics.ScreenOpened"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpAnalyticsScreenOpenedHandler: invoke: encodedData: $encodedData")
        // If getData yields null, the failure is reported as non-fatal and nothing is launched.
        val data = getData(DataIn.serializer(), encodedData) ?: return L.nonFatal(
            Exception("data is required by InterOpAnalyticsScreenOpenedHandler method, got: $encodedData")
        )

        coroutineScopeProvider.coroutineScope.launch {
            // Locking the shared plugin mutex serialises this call with any other work that holds
            // the same mutex.
            pluginMutex.mutex.withLock {
                coreAnalytics.screenOpened(
                    data.screen,
                    data.params ?: emptyMap(),
                    data.defaultParametersBitMask
                )
            }
        }
    }
}
