/*
 * Handles the "External.OpenPrivacyPolicy" interop request. It opens the privacy policy through
 * the core external API while holding the shared plugin mutex, and replies through the callback
 * from the lambda passed to openPrivacyPolicy.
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

class InterOpExternalOpenPrivacyPolicy @Inject constructor(
    private val json: Json,
    private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
    private val coreExternal: ICoreExternalApi,
    private val pluginMutex: IPluginMutex
) : InterOpHandler(json) {

    override val method: String = "External.OpenPrivacyPolicy"

    override fun invoke(encodedData: String?, callback: (String) -> Unit) {
        // encodedData is only logged and never decoded, so a null value is accepted.
        L.d("InterOpExternalOpenPrivacyPolicy: invoke $encodedData")

        coroutineScopeProvider.coroutineScope.launch {
            // withLock keeps the mutex until openPrivacyPolicy returns, so this call never
            // overlaps other code that locks the same mutex.
            pluginMutex.mutex.withLock {
                coreExternal.openPrivacyPolicy {

                    reply(callback)

                }
            }
        }
    }

}
