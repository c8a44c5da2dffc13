/*
 * Receives remote-config updates, and update takes no action on the config it is given.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApi
import com.garvolor.vbplugin.core.apis.ICoreRemoteConfigApiOutput
import javax.inject.Inject

internal class CoreRemoteConfig @Inject constructor(
    override val apiOutput: ICoreRemoteConfigApiOutput,
) : ICoreRemoteConfigApi {

    override fun update(remoteConfig: ICoreRemoteConfigApi.IRemoteConfigRemote) {
    }
}
