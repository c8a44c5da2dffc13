/*
 * Bundles the two rate-us interop handlers into one InterOpApi built on the injected bridge, so
 * registerHandlers makes both reachable through register.
 */
package com.garvolor.vbplugin.unity.interop.rateus

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpRateUs @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpRateUsTriggerSpotHandler: InterOpRateUsTriggerSpotHandler,
    private val interOpRateUsCanShowPopupHandler: InterOpRateUsCanShowPopupHandler,
): InterOpApi(interOp) {

    /**
     * Both handlers arrive through injection and are only passed on here.
     */
    override fun registerHandlers() {
        register(interOpRateUsTriggerSpotHandler)
        register(interOpRateUsCanShowPopupHandler)
    }

}
