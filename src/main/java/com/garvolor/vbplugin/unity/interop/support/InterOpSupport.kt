/*
 * Bundles the two help-center handlers into one interop API built on the injected bridge.
 * registerHandlers passes each handler to the inherited register, show first, then availability.
 */
package com.garvolor.vbplugin.unity.interop.support

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import javax.inject.Inject

class InterOpSupport @Inject constructor(
	interOp: VbPluginUnityApi.IInterOp,
	private val interOpSupportShowHelpCenterHandler: InterOpSupportShowHelpCenterHandler,
	private val interOpSupportIsHelpCenterAvailableHandler: InterOpSupportIsHelpCenterAvailableHandler,
) : InterOpApi(interOp) {
	override fun registerHandlers() {
		register(interOpSupportShowHelpCenterHandler)
		register(interOpSupportIsHelpCenterAvailableHandler)
	}
}
