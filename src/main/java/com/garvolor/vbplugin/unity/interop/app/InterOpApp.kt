/*
 * Bundles the app launch, premium, app info and GetDeviceGdid interop handlers into one
 * InterOpApi, passing the injected interop bridge to its base class.
 */
package com.garvolor.vbplugin.unity.interop.app

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpApp @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpAppLaunchHandler: InterOpAppLaunchHandler,
    private val interOpAppProvidePremiumHandler: InterOpAppProvidePremiumHandler,
    private val interOpGetAppInfoHandler: InterOpGetAppInfoHandler,
    private val interOpGetDeviceGdidHandler: InterOpGetDeviceGdidHandler,
) : InterOpApi(interOp) {
    /**
     * Hands each injected handler to the inherited register in turn; a new app handler must be
     * injected above and registered here.
     */
    override fun registerHandlers() {
        register(interOpAppLaunchHandler)
        register(interOpAppProvidePremiumHandler)
        register(interOpGetAppInfoHandler)
        register(interOpGetDeviceGdidHandler)
    }
}
