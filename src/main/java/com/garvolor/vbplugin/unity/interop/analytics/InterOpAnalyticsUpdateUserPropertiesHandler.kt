/*
 * Decodes a JSON payload holding a string-to-string map of user properties and hands it to the
 * core analytics API inside a launched coroutine. The update runs while holding the shared plugin
 * mutex, so it never overlaps other work guarded by that lock.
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

class InterOpAnalyticsUpdateUserPropertiesHandler @Inject constructor(
    private val json: Json,
    private val coreAnalytics: ICoreAnalyticsApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json)
{
    /**
     * Expected payload shape: one userProperties object whose keys and values are strings.
     */
    @Serializable
    private data class DataIn(
        val userProperties: Map<String, String>
    )

    override val method: String = "Analytics.UpdateUserProperties"

    override fun invoke(encodedData: String?, callback: (encodedData: String) -> Unit)
    {
        L.d("InterOpAnalyticsUpdateUserPropertiesHandler: invoke $encodedData")

        val data = getData(DataIn.serializer(), encodedData)
        // A null result means nothing is launched; it is only reported as a non-fatal error.
        if (data == null)
        {
            L.nonFatal(Exception("data is required by InterOpAnalyticsUpdateUserPropertiesHandler method, got: $encodedData"))
            return
        }

        // invoke returns before the update runs, and the lock is awaited inside the coroutine, so
        // the calling thread never blocks on it.
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreAnalytics.updateUserProperties(data.userProperties)
            }
        }
    }
}
