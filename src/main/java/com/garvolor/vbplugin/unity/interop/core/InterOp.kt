/*
 * Routes calls between Unity and native code. Unity enters through callNativeMethod, which looks
 * up the handler registered under that method name. If the caller named a Unity callback method,
 * the handler's reply is sent back through callUnityMethod. Native code calls Unity through
 * callUnityMethod. A reply callback passed there is stored under a fresh UUID, and when Unity
 * later sends that UUID as nativeMethod, the stored callback runs once.
 */
package com.garvolor.vbplugin.unity.interop.core

import com.garvolor.logger.L
import com.garvolor.vbplugin.unity.api.IVbPluginUnityDelegate
import com.garvolor.vbplugin.unity.api.VbPluginUnityApi
import java.util.UUID
import javax.inject.Inject

class InterOp @Inject constructor(private val delegate: IVbPluginUnityDelegate) : VbPluginUnityApi.IInterOp {
  private val handlers: HashMap<String, InterOpHandlerProtocol> = HashMap()
  private val callbacks:HashMap<String, (String?) -> Unit> = HashMap()

  fun init() {
  }

  override fun register(method: String, handler: InterOpHandlerProtocol) {
    // A duplicate name throws an exception, so the first handler for a method is never silently
    // replaced.
    if (handlers.containsKey(method)) {
      throw IllegalArgumentException("VBPlugin: multiple handlers for $method")
    }

    handlers[method] = handler
  }

  override fun getHandler(nativeMethod: String): InterOpHandlerProtocol? {
    return handlers[nativeMethod]
  }

  override fun callNativeMethod(nativeMethod: String, encodedData: String?, unityCallbackMethod: String?) {
    L.d("InterOp: callNativeMethod: nativeMethod: $nativeMethod encodedData: $encodedData unityCallbackMethod: $unityCallbackMethod")
    handlers[nativeMethod]?.invoke(encodedData){ encodedReturn ->
      if(unityCallbackMethod != null) {
        callUnityMethod(object : VbPluginUnityApi.IInterOpCall {
          override val unityMethod: String = unityCallbackMethod

          override var encodedData: String? = encodedReturn

          override var callback: ((String?) -> Unit)? = null
        })
      }
    }

    // Callbacks are registered under a generated id that Unity sends back as the method name
    callbacks[nativeMethod]?.let {
      // The entry is removed before the callback runs, so each callback id fires at most once.
      callbacks.remove(nativeMethod)
      it(encodedData)
    }
  }

  override fun callUnityMethod(call: VbPluginUnityApi.IInterOpCall) {
    // A null payload and a missing callback both reach the delegate as empty strings.
    delegate.callUnityMethod(call.unityMethod, call.encodedData ?: "", tryAddCallback(call.callback) ?: "")
  }

  private fun tryAddCallback(callback: ((encodedData: String?) -> Unit)?): String? {
    if (callback == null) {
      return null
    }

    val callbackId = UUID.randomUUID().toString()

    this.callbacks[callbackId] = callback

    return callbackId
  }
}
