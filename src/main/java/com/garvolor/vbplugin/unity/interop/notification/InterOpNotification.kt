/*
 * Groups the two remote-notification interop handlers under one InterOpApi built on the given
 * interop bridge, and registerHandlers hands each to register.
 */
package com.garvolor.vbplugin.unity.interop.notification

import com.garvolor.vbplugin.unity.api.InterOpApi
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi

import javax.inject.Inject

class InterOpNotification @Inject constructor(
    interOp: VbPluginUnityApi.IInterOp,
    private val interOpNotificationDidReceiveRemoteHandler: InterOpNotificationDidReceiveRemoteHandler,
    private val interOpNotificationDidRegisterForRemoteHandler: InterOpNotificationDidRegisterForRemoteHandler,
) : InterOpApi(interOp) {
    /**
     * Registers the received-remote handler first, then the registered-for-remote handler.
     */
    override fun registerHandlers() {
        register(interOpNotificationDidReceiveRemoteHandler)
        register(interOpNotificationDidRegisterForRemoteHandler)
    }
}
