/*
 * Answers the Support.IsHelpCenterAvailable call asynchronously. invoke ignores its input and
 * launches a coroutine in the provided scope. While holding the shared plugin mutex, it asks the
 * support API whether the help center is available. It then replies through the callback with that
 * flag serialized by the injected Json.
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
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpSupportIsHelpCenterAvailableHandler @Inject constructor(
	private val json: Json,
	private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
	private val coreSupport: ICoreSupportApi,
	private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {

	override val method: String = "Support.IsHelpCenterAvailable"

	/**
	 * Reply payload, whose property name becomes the key the caller reads the flag from.
	 */
	@Serializable
	private data class DataOut(
		var isHelpCenterAvailable: Boolean,
	)

	override fun invoke(encodedData: String?, callback: (String) -> Unit) {
		L.d("InterOpSupportIsHelpCenterAvailableHandler: invoke")
		/**
		 * invoke returns at once, and the callback fires later from this coroutine.
		 */
		coroutineScopeProvider.coroutineScope.launch {
			// Locking the shared mutex keeps this query from overlapping other handlers that lock
			// it, such as ShowHelpCenter.
			pluginMutex.mutex.withLock {
				replyWith(
					DataOut(
						isHelpCenterAvailable = coreSupport.isHelpCenterAvailable(),
					),
					DataOut.serializer(),
					callback,
				)
			}
		}
	}
}
