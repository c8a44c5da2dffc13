/*
 * Exposes the network manager's base domain and common headers as read-only properties.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreNetworkApi
import com.garvolor.vbplugin.core.apis.ICoreNetworkApiOutput
import com.garvolor.vbplugin.domain.manager.INetworkManager
import javax.inject.Inject

internal class CoreNetwork @Inject constructor(
    override val apiOutput: ICoreNetworkApiOutput,
    private val networkManager: INetworkManager,
) : ICoreNetworkApi {

    /**
     * Custom getters read the manager on every access, so changes there show up here without
     * caching.
     */
    override val baseDomain: String
        get() = networkManager.baseDomain

    override val commonHeaders: Map<String, String>
        get() = networkManager.commonHeaders

}
