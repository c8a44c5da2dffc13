package com.garvolor.vbplugin.unity.interop.network

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import com.garvolor.vbplugin.unity.interop.core.InterOpHandlerProtocol

import javax.inject.Inject

class InterOpNetwork @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpNetworkGetBaseDomainHandler: InterOpNetworkGetBaseDomainHandler,
    private val interOpNetworkGetCommonHeadersHandler: InterOpNetworkGetCommonHeadersHandler
) : InterOpApi(interOp) {
    /**
     * Registers both network handlers with the base InterOpApi, cast to InterOpHandlerProtocol,
     * the type passed to register.
     */
    override fun registerHandlers() {
        register(interOpNetworkGetBaseDomainHandler as InterOpHandlerProtocol)
        register(interOpNetworkGetCommonHeadersHandler as InterOpHandlerProtocol)
    }
}
