/*
 * Declares the contracts for calls between native code and Unity: a proxy passing calls each way,
 * an interop that looks up handlers registered by method name, and a call description.
 */
package com.garvolor.vbplugin.unity.api

import com.garvolor.vbplugin.unity.interop.core.InterOpHandlerProtocol

interface VbPluginUnityApi {

    interface IVbPluginProxy {
        fun callUnityMethod(unityMethod: String, encodedData: String?, nativeCallbackMethod: String?)
        fun callNativeMethod(nativeMethod: String, encodedData: String, nativeCallbackMethod: String)
    }

    interface IInterOp {
        fun callUnityMethod(call: IInterOpCall)
        fun callNativeMethod(nativeMethod: String, encodedData: String?, unityCallbackMethod: String?)
        fun getHandler(nativeMethod: String): InterOpHandlerProtocol?
        fun register(method: String, handler: InterOpHandlerProtocol)
    }

    /**
     * Describes one Unity call; callback, when present, receives a nullable string.
     */
    interface IInterOpCall {
        val unityMethod: String
        val encodedData: String?
        val callback: ((String?) -> Unit)?
    }
}
