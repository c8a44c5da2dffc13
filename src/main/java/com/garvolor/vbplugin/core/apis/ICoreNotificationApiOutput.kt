package com.garvolor.vbplugin.core.apis

/**
 * The type of ICoreNotificationApi.apiOutput. It declares no members.
 */
interface ICoreNotificationApiOutput {
    // currently no output from the notification api is necessary
}
