/*
 * Handles the GDPR.ReviseConsent interop call by having the core GDPR API show its consent
 * preferences. The call is launched in a coroutine on the provided scope and waits for the shared
 * plugin mutex, so invoke returns at once.
 */
package com.garvolor.vbplugin.unity.interop.gdpr

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreGDPRApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class InterOpGDPRReviseConsentHandler @Inject constructor(
    private val json: Json,
    private val coreGdpr: ICoreGDPRApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String = "GDPR.ReviseConsent"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpGDPRReviseConsentHandler: invoke")
        // encodedData and callback are not used, so no reply goes back to the caller.
        coroutineScopeProvider.coroutineScope.launch {
            pluginMutex.mutex.withLock {
                coreGdpr.showConsentPreferences()
            }
        }
    }
}
