/*
 * Decodes a JSON payload carrying a push id with the inherited getData helper and forwards the id
 * to the core notification API's didReceiveRemote. The call is launched on the provided coroutine
 * scope and runs while holding the injected plugin mutex, so invoke returns before it completes.
 * Invoke never calls the callback.
 */
package com.garvolor.vbplugin.unity.interop.notification

import com.garvolor.core.api.CoreApi
import com.garvolor.logger.L
import com.garvolor.vbplugin.core.apis.ICoreNotificationApi
import com.garvolor.vbplugin.unity.IPluginMutex
import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpNotificationDidReceiveRemoteHandler @Inject constructor(
  private val json: Json,
  private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
  private val coreNotification: ICoreNotificationApi,
  private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {
  override val method: String = "Notification.DidReceiveRemote"

  @Serializable
  private data class DataIn(
    val pushId: Int,
  )

  override fun invoke(encodedData: String?, callback: (String) -> Unit) {
    L.d("InterOpNotificationDidReceiveRemoteHandler: invoke")
    val data = getData(DataIn.serializer(), encodedData)

    /**
     * If decoding yields null, a non-fatal error that includes the raw input is logged and nothing
     * is dispatched.
     */
    if (data == null) {
      L.nonFatal(Exception("data is required by InterOpNotificationDidReceiveRemoteHandler method, got: $encodedData"))
      return
    }

    coroutineScopeProvider.coroutineScope.launch {
      pluginMutex.mutex.withLock {
        coreNotification.didReceiveRemote(pushId = data.pushId)
      }
    }
  }
}
