/*
 * Answers the GDPR.IsConsentRequired interop call by asking the core GDPR API whether consent is
 * required and sending the result back through the callback. The work runs in a coroutine on the
 * provided scope, so invoke returns before the reply is sent.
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
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpGDPRIsConsentRequiredHandler @Inject constructor(
    private val json: Json,
    private val coreGdpr: ICoreGDPRApi,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {
    override val method: String = "GDPR.IsConsentRequired"

    /**
     * encodedData is ignored because this call takes no input.
     */
    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        L.d("InterOpGDPRIsConsentRequiredHandler: invoke")
        coroutineScopeProvider.coroutineScope.launch {
            // Waiting on the shared plugin mutex keeps this query from overlapping other code that
            // holds it, such as ReviseConsent.
            pluginMutex.mutex.withLock {
                replyWith(DataOut(coreGdpr.isConsentRequired()), DataOut.serializer(), callback)
            }
        }
    }

    /**
     * Reply payload, encoded by replyWith through DataOut.serializer().
     */
    @Serializable
    private data class DataOut(
        var isConsentRequired: Boolean
    )
}
