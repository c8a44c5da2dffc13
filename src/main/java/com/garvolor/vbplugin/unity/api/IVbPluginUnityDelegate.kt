/*
 * Calls a Unity method by name with optional data and callback name.
 */
package com.garvolor.vbplugin.unity.api

interface IVbPluginUnityDelegate {
    fun callUnityMethod(unityMethod: String, encodedData: String?, nativeCallbackMethod: String?)
}
