/*
 * Groups the network interop handlers under one InterOpApi and registers the base-domain handler,
 * then the common-headers handler, when registerHandlers runs.
 */
package com.garvolor.vbplugin.unity.interop.network

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi

import javax.inject.Inject

/**
 * The interOp instance goes only to the InterOpApi constructor and is not kept as a field here.
 */
class InterOpNetwork @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpNetworkGetBaseDomainHandler: InterOpNetworkGetBaseDomainHandler,
    private val interOpNetworkGetCommonHeadersHandler: InterOpNetworkGetCommonHeadersHandler
) : InterOpApi(interOp) {
    /**
     * Registers both network handlers with the base InterOpApi.
     */
    override fun registerHandlers() {
        register(interOpNetworkGetBaseDomainHandler)
        register(interOpNetworkGetCommonHeadersHandler)
    }
}
