/*
 * Handles the "Analytics.TrackRevenue" interop call by decoding a price, currency and revenue type
 * from JSON and forwarding them to the core analytics API. The tracking runs in a launched
 * coroutine under the shared plugin mutex, and a payload that cannot be decoded is only reported
 * as non-fatal.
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpAnalyticsTrackRevenueHandler @Inject internal constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreAnalytics: ICoreAnalyticsApi,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String
        get() = "Analytics.TrackRevenue"

    /**
     * Each SerialName equals its value string, so a JSON "subscription" decodes to SUBSCRIPTION
     * and is passed on as "subscription".
     */
    @Serializable
    internal enum class TrackRevenueType(val value: String) {
        @SerialName("purchase") PURCHASE("purchase"),
        @SerialName("subscription") SUBSCRIPTION("subscription")
    }

    @Serializable
    private data class DataIn(
        val price: Double,
        val currency: String,
        val type: TrackRevenueType
    )

    override fun invoke(encodedData: String?, callback: (encodedResult: String) -> Unit) {
        L.d("InterOpAnalyticsTrackRevenueHandler: invoke ${encodedData}")

        val data = getData(DataIn.serializer(), encodedData)
        /**
         * A null from getData stops here, so nothing is launched or tracked.
         */
        if (data == null) {
            L.nonFatal(Exception("data is required by InterOpAnalyticsTrackRevenueHandler method, got: ${encodedData}"))
            return
        }

        /**
         * invoke returns before tracking happens.
         */
        coroutineScopeProvider.coroutineScope.launch {
            // Serialize plugin calls through the shared plugin mutex
            pluginMutex.mutex.withLock {
                coreAnalytics.trackRevenue(data.price, data.currency, data.type.value)
            }
        }
    }
}
