/*
 * Groups the two GDPR consent handlers under one interop API, passing the Unity interop bridge to
 * the InterOpApi base and registering each handler when registerHandlers runs.
 */
package com.garvolor.vbplugin.unity.interop.gdpr

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpGDPR @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpGDPRReviseConsentHandler: InterOpGDPRReviseConsentHandler,
    private val interOpGDPRIsConsentRequiredHandler: InterOpGDPRIsConsentRequiredHandler
) : InterOpApi(interOp) {
    override fun registerHandlers() {
        register(interOpGDPRReviseConsentHandler)
        register(interOpGDPRIsConsentRequiredHandler)
    }
}
