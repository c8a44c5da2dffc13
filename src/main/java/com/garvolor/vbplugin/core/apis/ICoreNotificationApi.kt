/*
 * Declares two suspend callbacks, one for a received remote push with an Int id and one for a
 * registered token.
 */
package com.garvolor.vbplugin.core.apis

interface ICoreNotificationApi {

    val apiOutput: ICoreNotificationApiOutput

    suspend fun didReceiveRemote(pushId: Int)

    suspend fun didRegisterForRemote(token: String)

}
