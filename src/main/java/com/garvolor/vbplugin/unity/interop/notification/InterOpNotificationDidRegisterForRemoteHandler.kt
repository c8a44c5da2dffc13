package com.garvolor.vbplugin.unity.interop.notification

import com.garvolor.vbplugin.unity.interop.base.InterOpHandler
import javax.inject.Inject
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

class InterOpNotificationDidRegisterForRemoteHandler @Inject constructor(
  private val json: Json,
) : InterOpHandler(json) {
  /**
   * Name identifying this handler's call; DataIn describes its payload, a single token string.
   */
  override val method: String = "Notification.DidRegisterForRemote"

  @Serializable
  private data class DataIn(
    val token: String,
  )

  override fun invoke(encodedData: String?, callback: (String) -> Unit) {
  }
}
