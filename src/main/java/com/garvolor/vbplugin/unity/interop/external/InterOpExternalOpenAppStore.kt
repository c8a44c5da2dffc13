/*
 * Handles the Unity call External.OpenAppStore by asking the core external API to open the app
 * store. The payload is only written to the log. The actual work runs in a coroutine on the
 * provider's shared scope, so invoke returns at once.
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

class InterOpExternalOpenAppStore @Inject constructor(
        private val json: Json,
        private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
        private val coreExternal: ICoreExternalApi,
        private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String get() {
        return "External.OpenAppStore"
    }

    override fun invoke(encodedData: String?, callback: (encodedData: String) -> Unit) {
        L.d("InterOpExternalOpenAppStore: invoke $encodedData")
        coroutineScopeProvider.coroutineScope.launch {
            // Opening the store waits for the shared plugin mutex, which serializes it with any
            // other coroutine that locks the same mutex.
            pluginMutex.mutex.withLock {
                coreExternal.openAppStore()
            }

        }
    }

}
