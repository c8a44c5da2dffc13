/*
 * Handles the Support.ShowHelpCenter call as fire-and-forget. invoke launches a coroutine in the
 * provided scope and, while holding the plugin-wide mutex, asks the support API to show the help
 * center.
 */
package com.garvolor.vbplugin.unity.interop.support

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreSupportApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class InterOpSupportShowHelpCenterHandler @Inject constructor(
	private val json: Json,
	private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
	private val coreSupport: ICoreSupportApi,
	private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {

	override val method: String = "Support.ShowHelpCenter"

	/**
	 * Neither encodedData nor callback is used, so this handler sends the caller no reply.
	 */
	override fun invoke(encodedData: String?, callback: (String) -> Unit) {
		L.d("InterOpSupportShowHelpCenterHandler: invoke")
		coroutineScopeProvider.coroutineScope.launch {
			// Sharing this mutex with the availability handler means their support calls never run
			// concurrently.
			pluginMutex.mutex.withLock {
				coreSupport.showHelpCenter()
			}
		}
	}
}
