/*
 * Subclasses implement registerHandlers using register, which adds each handler to the interop
 * keyed by its method name.
 */
package com.garvolor.vbplugin.unity.api

import com.garvolor.vbplugin.unity.interop.core.InterOpHandlerProtocol

abstract class InterOpApi(private val interOp: VbPluginUnityApi.IInterOp) {

    abstract fun registerHandlers()

    protected fun register(handler: InterOpHandlerProtocol) {
        interOp.register(handler.method, handler)
    }
}
