/*
 * Handles the "External.OpenEULA" interop request. It asks the core external API to open the EULA
 * while holding the shared plugin mutex, and answers the caller through the callback from inside
 * the lambda given to openEULA.
 */
package com.garvolor.vbplugin.unity.interop.external

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreExternalApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class InterOpExternalOpenEULA @Inject constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreExternal: ICoreExternalApi,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {

    override val method: String = "External.OpenEULA"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpExternalOpenEULA: invoke $encodedData")

        // invoke returns at once because launch only schedules the work in the provided scope, so
        // the reply can come only after invoke has returned.
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreExternal.openEULA {

                    reply(callback)

                }
            }
        }
    }

}
