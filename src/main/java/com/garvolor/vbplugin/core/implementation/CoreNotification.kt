/*
 * Accepts remote-notification callbacks, and both handlers return without acting on the token or
 * push id.
 */
package com.garvolor.vbplugin.core.implementation

import com.garvolor.vbplugin.core.apis.ICoreNotificationApi
import com.garvolor.vbplugin.core.apis.ICoreNotificationApiOutput
import javax.inject.Inject

internal class CoreNotification @Inject constructor(
    override val apiOutput: ICoreNotificationApiOutput,
) :
    ICoreNotificationApi {
    override suspend fun didRegisterForRemote(token: String) = Unit

    override suspend fun didReceiveRemote(pushId: Int) = Unit
}
