/*
 * Handles the App.ProvidePremium call from Unity. Each call launches a coroutine in the shared
 * scope, holds the plugin mutex, and runs providePremium. It replies only after providePremium
 * returns, so the call cannot overlap other work that holds that mutex.
 */
package com.garvolor.vbplugin.unity.interop.app

import com.garvolor.core.api.CoreApi
import com.garvolor.vbplugin.core.apis.ICoreAppApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class InterOpAppProvidePremiumHandler @Inject constructor(
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreApp: ICoreAppApi,
    private val json: Json,
    private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {
    override val method = "App.ProvidePremium"

    override operator fun invoke(encodedData: String?, callback: (String) -> Unit) {
        coroutineScopeProvider.coroutineScope.launch {
            // withLock releases the mutex even if providePremium throws, but reply is then skipped
            // and the callback never runs.
            pluginMutex.mutex.withLock {
                coreApp.providePremium()
                reply(callback)
            }
        }
    }
}
