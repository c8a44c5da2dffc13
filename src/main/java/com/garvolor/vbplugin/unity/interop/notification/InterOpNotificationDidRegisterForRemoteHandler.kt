/*
 * Decodes a JSON payload holding a registration token and passes it to the core notification API's
 * didRegisterForRemote. The call is launched asynchronously on the provided coroutine scope. It
 * runs under the injected plugin mutex, which serialises it with any other work guarded by the
 * same lock. Invoke never calls the callback.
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

class InterOpNotificationDidRegisterForRemoteHandler @Inject constructor(
  private val json: Json,
  private val coroutineScopeProvider: CoreApi.ICoroutineScopeProvider,
  private val coreNotification: ICoreNotificationApi,
  private val pluginMutex: IPluginMutex,
) : InterOpHandler(json) {
  override val method: String = "Notification.DidRegisterForRemote"

  @Serializable
  private data class DataIn(
    val token: String,
  )

  override fun invoke(encodedData: String?, callback: (String) -> Unit) {
    L.d("InterOpNotificationDidRegisterForRemoteHandler: invoke")
    val data = getData(DataIn.serializer(), encodedData)
    /**
     * A missing or undecodable payload is reported as a non-fatal error that includes the raw
     * string, and the method exits without dispatching.
     */
    if (data == null) {
      L.nonFatal(Exception("data is required by InterOpNotificationDidRegisterForRemoteHandler method, got: $encodedData"))
      return
    }
    coroutineScopeProvider.coroutineScope.launch {
      pluginMutex.mutex.withLock {
        coreNotification.didRegisterForRemote(token = data.token)
      }
    }
  }
}
